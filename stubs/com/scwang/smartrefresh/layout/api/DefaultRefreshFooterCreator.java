/*
 * Stands for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): makes the footer of each layout that has none of its own.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
