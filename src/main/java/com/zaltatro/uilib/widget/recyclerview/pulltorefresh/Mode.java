package com.zaltatro.uilib.widget.recyclerview.pulltorefresh;

/**
 * Which ends of a pull-to-refresh view can be pulled.
 */
public enum Mode {
    /** No pulling. */
    DISABLED,
    /** Pull at the start (top or left) to refresh. */
    PULL_FROM_START,
    /** Pull at the end (bottom or right) to load more. */
    PULL_FROM_END,
    /** Both ends. */
    BOTH
}
