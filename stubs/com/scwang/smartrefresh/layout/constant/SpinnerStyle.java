/*
 * Stands for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): how a header or footer moves while the content is pulled.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** Moves with the content. */
    Translate,
    /** Grows with the pull. */
    Scale,
    /** Stays behind the content. */
    FixedBehind,
    /** Stays in front of the content. */
    FixedFront,
    /** Fills the layout. */
    MatchLayout
}
