/*
 * A ViewPager that decides during its own touch handling whether the enclosing parent may
 * intercept the gesture. A down event blocks the parent, a horizontal drag past the paging touch
 * slop toward a side where the SwipeBoundaryChecker reports no further page releases the parent,
 * and up or cancel releases it again. Every event still reaches the normal pager handling
 * afterward.
 */
package com.zaltatro.dj.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class AppGuiderSwipeViewPage extends ViewPager {

    public int touchSlop;

    public AppGuiderSwipeViewPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
    }

    public SwipeBoundaryChecker listener;

    public void setListener(SwipeBoundaryChecker listener) {
        this.listener = listener;
    }

    public float downX;

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();

        int action = motionEvent.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:

                // Positive delta means the finger moved right and is checked against
                // canScrollBackward. Example with slop 16 and down at x 100: a move to 130 gives
                // 30, so with no backward page the parent may take the drag; a move to 110 gives
                // 10, inside the slop, and leaves the earlier request unchanged.
                float delta = x - downX;

                if(listener != null) {
                    if (delta > touchSlop && !listener.canScrollBackward()) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else if (delta < -touchSlop && !listener.canScrollForward()) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else if (delta > touchSlop || delta < -touchSlop) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    // Without a listener any move releases the parent at once.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

    public interface SwipeBoundaryChecker {

        boolean canScrollForward();

        boolean canScrollBackward();

    }
}
