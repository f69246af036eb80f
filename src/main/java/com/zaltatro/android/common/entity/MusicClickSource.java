package com.zaltatro.android.common.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that says from where a song was clicked (the mode handed to the playback dialog).
 * A plain annotation like DJSongType; nothing checks the value.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MusicClickSource {
}
