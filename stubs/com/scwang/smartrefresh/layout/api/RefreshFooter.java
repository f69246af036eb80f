/*
 * Stands for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the view shown below the content while it is pulled up.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /** Shows that all data is loaded; returns whether the footer supports it. */
    boolean setNoMoreData(boolean noMoreData);
}
