package com.zaltatro.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * The app's view pager: the support ViewPager with the app's page listener, which also hears
 * when a scroll starts and whether a selection came from the user's drag.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    /** Quintic ease-out used for page scrolls, shared by animations that move with the pages. */
    public static final Interpolator sInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    /**
     * Page events: onPageScrollStarted with the page a scroll starts from, the scroll itself, its
     * state, and the selected page with whether the user dragged to it.
     */
    public interface OnPageChangeListener {
        void onPageScrollStarted(int position);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);

        void onPageSelected(int position, boolean userScrolled);
    }

    private OnPageChangeListener pageChangeListener;
    private int scrollState = SCROLL_STATE_IDLE;
    private boolean userDragging = false;

    public ViewPager(Context context) {
        super(context);
        init();
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position, userDragging);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (scrollState == SCROLL_STATE_IDLE && state != SCROLL_STATE_IDLE) {
                    userDragging = state == SCROLL_STATE_DRAGGING;
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageScrollStarted(getCurrentItem());
                    }
                } else if (state == SCROLL_STATE_IDLE) {
                    userDragging = false;
                }
                scrollState = state;
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
                onScrollStateChanged(state);
            }
        });
    }

    /** Called on every scroll state change, after the listener. */
    protected void onScrollStateChanged(int state) {
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /** Shows page index, scrolling to it when smoothScroll. */
    public void selectPage(int index, boolean smoothScroll) {
        setCurrentItem(index, smoothScroll);
    }
}
