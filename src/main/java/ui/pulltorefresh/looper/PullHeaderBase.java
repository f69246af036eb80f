/*
 * Base for pull headers: subclasses switch the refreshing state, and the shared contentView field
 * supplies the header view.
 */
package ui.pulltorefresh.looper;

import android.view.View;

public abstract class PullHeaderBase {

    public View contentView;

    public abstract void setRefreshing(boolean isRefreshing);

    /**
     * 获取header视图
     *
     */
    public View getContentView() {
        return contentView;
    }
}
