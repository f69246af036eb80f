/*
 * A ViewPager that decides on each touch gesture whether its parent may take the touch away. On
 * down it asks the parent not to intercept. On a horizontal move past the paging slop toward a
 * side that edgeChecker reports as unavailable, or whenever edgeChecker is null, it gives
 * interception back. Up and cancel always give it back, and swipeDisabled bypasses all of this.
 */
package com.zaltatro.android.gallery.widget;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class PreviewViewPager extends ViewPager {
    /**
     * When true, dispatchTouchEvent returns false at once, so neither this pager nor its children
     * receive the event.
     */
    public boolean swipeDisabled = false;
    public PageEdgeChecker edgeChecker;
    public int touchSlop;
    public float lastTouchX;

    public PreviewViewPager(Context context) {
        super(context);
        init();
    }

    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        // Paging slop in pixels for this display; a move must pass it before any edge check runs.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
        // Default checker: previous is blocked only on page 0, and next is reported available on
        // every page.
        edgeChecker = new PageEdgeChecker() {
            @Override
            public boolean canGoPrevious() {
                return getCurrentItem() > 0;
            }

            @Override
            public boolean canGoNext() {
                return true;
            }
        };
    }

    public interface PageEdgeChecker {
        boolean canGoNext();
        boolean canGoPrevious();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeDisabled) {
            return false;
        }

        final float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Not updated on move, so every deltaX in the gesture is measured from the down
                // point.
                lastTouchX = ev.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - lastTouchX;
                if (edgeChecker != null) {
                    // A positive delta is a rightward drag toward the previous page; e.g. with
                    // slop 16, a finger 20px right of the down point on page 0 releases the
                    // parent.
                    if (deltaX > touchSlop) {
                        if (!edgeChecker.canGoPrevious()) {
                            // if it's scrolling to right
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    } else if (deltaX < -touchSlop) {
                        if (!edgeChecker.canGoNext()) {
                            // if it's scrolling to left
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        // If the superclass throws IllegalArgumentException, the trace is printed and the event is
        // reported as unhandled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return false;
    }
}
