package app.datacollect.view;

import android.widget.AbsListView;

/**
 * The scroll listener KgListView always installs: it hands each scroll event on to the listener
 * the list's user set, if any.
 */
public class ScrollListenerWrapper implements AbsListView.OnScrollListener {

    public final AbsListView.OnScrollListener wrapped;

    public ScrollListenerWrapper() {
        this(null);
    }

    public ScrollListenerWrapper(AbsListView.OnScrollListener wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (wrapped != null) {
            wrapped.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (wrapped != null) {
            wrapped.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
