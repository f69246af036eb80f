package com.zaltatro.framework.lyric3.util;

/**
 * How a lyric cell draws a line wider than the view: wrapped as usual, or scrolled sideways;
 * CUSTOM hands the line to the view's CellDrawer.
 */
public enum DrawerMode {
    NORMAL,
    MARQUEE,
    CUSTOM
}
