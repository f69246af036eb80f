/*
 * A vertical pager inside a pull-to-refresh layout. The constructor builds a VerticalViewPager
 * from the same attrs, adds it to fill the layout and listens to its page changes.
 * canChildScrollUp is answered by whether the pager can still scroll up. When scrolling settles at
 * a point where the pager cannot go further down, the load-more listener fires.
 * RefreshPagerAdapter adds one narrow trailing page, inflated from pull_more_header, after the
 * data pages built by subclasses.
 */
package com.zaltatro.dj.ui.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.zaltatro.dj.R;

public class PullOrRefreshVerticalViewPager extends VerticalSwipeRefreshLayout implements ViewPager.OnPageChangeListener {
    public final VerticalViewPager viewPager;
    public OnLoadMoreListener loadMoreListener;

    public PullOrRefreshVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new VerticalViewPager(context, attrs);
        viewPager.setFocusableInTouchMode(true);
        // -1, -1 is MATCH_PARENT for both width and height.
        addView(viewPager, -1, -1);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any exception while restoring is swallowed, leaving the view in its current state
        // instead of failing.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            // 忽略恢复状态时的异常
        }
    }
    public void stopRefreshing() {
        setRefreshing(false);
    }

    @Override
    public boolean canChildScrollUp() {
        return viewPager.canPagerScrollVertically(-1);
    }

    public VerticalViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Fires each time the pager comes to rest at the bottom, so repeated swipes at the last
        // page call onLoadMore again.
        if (state == ViewPager.SCROLL_STATE_IDLE && !viewPager.canPagerScrollVertically(1)) {
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public abstract static class RefreshPagerAdapter extends PagerAdapter {
        public boolean hasHeaderView = true;
        public View headerView;

        @Override
        public final int getCount() {
            // An empty data set yields zero pages, so no header is shown; e.g. 5 items with the
            // header gives 6.
            int count = getDataCount();
            if (count == 0) {
                return 0;
            }
            return hasHeaderView ? count + 1 : count;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The header sits at position getDataCount(); when hasHeaderView is false, getCount
            // never reaches that position.
            if (position < getDataCount()) {
                return createItem(container, position);
            }
            if (headerView == null) {
                headerView = LayoutInflater.from(container.getContext()).inflate(R.layout.pull_more_header, container, false);
            }
            // A view can have only one parent, so the reused header is detached before addView.
            if (headerView.getParent() != null) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            container.addView(headerView);
            return headerView;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Identity check against the single shared header instance.
            if (object == headerView) {
                container.removeView(headerView);
            } else {
                destroyItemView(container, position, object);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Uses equals, so createItem must return the page view itself.
            return view.equals(object);
        }

        public void onDataChanged() {

        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }

        @Override
        public float getPageWidth(int position) {
            if (position < getDataCount()) {
                return super.getPageWidth(position);
            }
            // The header takes 0.08 of a page, so it only peeks in after the last data page.
            return 0.08F;
        }

        public abstract int getDataCount();

        public abstract Object createItem(ViewGroup container, int position);

        public abstract void destroyItemView(ViewGroup container, int position, Object object);


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild the header after a data change so it moves to
            // the new end; data pages keep the default, unchanged position.
            if (object == headerView) {
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }


    }
}
