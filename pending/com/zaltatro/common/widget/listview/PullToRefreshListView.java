/*
 * Supplies the vertical list that the pull-to-refresh base wraps. createRefreshableView builds an
 * inner list that keeps a reference to this outer view, so empty-view requests and, from API 9 on,
 * over-scroll deltas flow back to it. The inner list's setEmptyView forwards outward, while
 * setEmptyViewInternal keeps the inherited ListView behaviour reachable.
 */
package com.zaltatro.common.widget.listview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.common.datacollect.view.KgListView;
import com.zaltatro.common.widget.listview.extra.EmptyViewMethodAccessor;
import com.zaltatro.common.widget.listview.extra.OverscrollHelper;
import com.zaltatro.common.widget.listview.extra.PullToRefreshAdapterViewBase;
import com.zaltatro.common.widget.listview.extra.PullToRefreshBase;

/**
 * Empty View支持
 *
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    @Override
    public ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView kListView;

        // overScrollBy was added to View in API 9, so only the SDK9 subclass, which overrides it,
        // is built on Gingerbread and later; older devices get the plain inner list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            kListView = new InternalListViewSDK9(context, attrs);
        } else {
            kListView = new InternalListView(context, attrs);
        }

        // Gives the list the standard android.R.id.list id and turns off the platform's own
        // over-scroll effect for it.
        kListView.setId(android.R.id.list);
        ViewCompat.setOverScrollMode(kListView, ViewCompat.OVER_SCROLL_NEVER);
        return kListView;
    }

    /**
     * 派生自KgListView，通过EmptyViewMethodAccessor支持setEmptyView()
     */
    public class InternalListView extends KgListView implements EmptyViewMethodAccessor {

        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Reaches ListView's own setEmptyView, which the override below no longer does.
         */
        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return super.onInterceptTouchEvent(ev);
        }

        /**
         * Sends the empty view to the outer widget instead of attaching it to this list directly.
         */
        @Override
        public void setEmptyView(View emptyView) {
            PullToRefreshListView.this.setEmptyView(emptyView);
        }

        @Override
        public boolean removeFooterView(View v) {
            return super.removeFooterView(v);
        }

    }

    /**
     * Chosen only when SDK_INT is at least GINGERBREAD, since it overrides the API 9 overScrollBy
     * method.
     */
    @TargetApi(9)
    public final class InternalListViewSDK9 extends PullToRefreshListView.InternalListView {

        public InternalListViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                       int maxOverScrollY, boolean isTouchEvent) {
            // The super result is taken first so the list scrolls as usual; the helper is then
            // told about the same deltas, and the value is returned unchanged.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
                    isTouchEvent);

            //过度滚动动作处理
            OverscrollHelper.handleOverScroll(PullToRefreshListView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);

            return returnValue;
        }

    }


}
