package com.zaltatro.framework.lyric3.util;

/**
 * Where a lyric view puts the line being sung: on the first row, the second row, the middle of
 * the view, or at an offset the view was given.
 */
public enum StartOffsetMode {
    FIRST,
    SECOND,
    MIDDLE,
    CUSTOM
}
