package com.zaltatro.common.filemanager.downloadengine;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that says where a download's peer hash came from: {@link #NONE} none given,
 * {@link #FILE} the file's own hash, {@link #SERVER} a hash the song server answered.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface HashSource {
    int NONE = 0;
    int FILE = 1;
    int SERVER = 2;
}
