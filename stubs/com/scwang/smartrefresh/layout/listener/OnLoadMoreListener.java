/*
 * Stands for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): called when the user pulls the content up at its end.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
