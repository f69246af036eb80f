/*
 * Supplies the layout and the three child view ids from the generated R class that LoadMoreView
 * toggles for the loading, failed and ended states.
 */
package loadmore;

import com.zaltatro.android.priribex.R;

/**
 * Default load more view.
 */
public final class DefaultLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.brvah_quick_view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
