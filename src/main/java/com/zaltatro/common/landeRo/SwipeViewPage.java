package com.zaltatro.common.landeRo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zaltatro.common.base.ViewPager;

/**
 * Pager of a tab page whose swiping its {@link SwipeCallback} controls: no paging at all while
 * swiping is locked, and no swipe back past the first page when swiping left is not allowed (the
 * touch then goes on to the views around, e.g. the page's swipe back).
 */
public class SwipeViewPage extends ViewPager {

    public interface SwipeCallback {
        /** @return false to keep the user from swiping to the page on the left */
        boolean canSwipeLeft();

        boolean isSwipeLocked();

        /** Called when the pager has come to rest on page position. */
        void onPageChanged(int position);
    }

    private SwipeCallback swipeCallback;
    private float downX;
    private int lastReportedPage = -1;

    public SwipeViewPage(Context context) {
        super(context);
    }

    public SwipeViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeCallback(SwipeCallback callback) {
        this.swipeCallback = callback;
    }

    /** @return true while swiping is locked, so touches must not page */
    public boolean isTouchDisabled() {
        return swipeCallback != null && swipeCallback.isSwipeLocked();
    }

    public void switchPage(int index, boolean smoothScroll) {
        setCurrentItem(index, smoothScroll);
        if (!smoothScroll) {
            reportPage();
        }
    }

    @Override
    protected void onScrollStateChanged(int state) {
        if (state == SCROLL_STATE_IDLE) {
            reportPage();
        }
    }

    private void reportPage() {
        int page = getCurrentItem();
        if (swipeCallback != null && page != lastReportedPage) {
            lastReportedPage = page;
            swipeCallback.onPageChanged(page);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isTouchDisabled()) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && swipeCallback != null
                && !swipeCallback.canSwipeLeft() && ev.getX() > downX) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isTouchDisabled()) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
