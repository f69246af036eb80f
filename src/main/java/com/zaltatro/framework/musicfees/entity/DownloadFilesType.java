package com.zaltatro.framework.musicfees.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that says which of a download's files need buying: 0 all of them, 1 some of them.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DownloadFilesType {
}
