/*
 * Stands for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): what the layout offers to its header and footer.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshKernel {

    RefreshLayout getRefreshLayout();

    RefreshKernel setState(RefreshState state);
}
