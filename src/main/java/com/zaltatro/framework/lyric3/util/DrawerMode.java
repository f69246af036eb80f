package com.zaltatro.framework.lyric3.util;

/**
 * How a lyric cell draws a line wider than the view: wrapped as usual, or scrolled sideways.
 */
public enum DrawerMode {
    NORMAL,
    MARQUEE
}
