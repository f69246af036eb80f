/*
 * Stands for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the states a refresh layout passes through.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * Unlike the library, has no RefreshReleased or LoadReleased state.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    PullDownCanceled,
    PullUpCanceled,
    ReleaseToRefresh,
    ReleaseToLoad,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish;

    public boolean isHeader() {
        return this == PullDownToRefresh || this == PullDownCanceled || this == ReleaseToRefresh
                || this == Refreshing || this == RefreshFinish;
    }

    public boolean isFooter() {
        return this == PullUpToLoad || this == PullUpCanceled || this == ReleaseToLoad || this == Loading
                || this == LoadFinish;
    }
}
