/*
 * A ViewPager that arbitrates horizontal drags with its parent in onInterceptTouchEvent. A down
 * event blocks the parent, a drag past the touch slop toward a side the ScrollBoundaryChecker
 * cannot scroll releases the parent and notifies the SwipeStartListener, and up and cancel release
 * it. Setting disallowIntercept makes the pager never intercept. An IllegalArgumentException
 * thrown by the base pager in either touch method is logged with the view's id name and reported
 * as not handled.
 */
package com.zaltatro.dj.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.zaltatro.common.statistics.exception.Lever2CatchException;
import com.zaltatro.common.widget.ViewUtils;

import app.util.LogUtils;

public class KGSwipeViewPage extends ViewPager {

    public int touchSlop;

    public KGSwipeViewPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
    }

    /**
     * When true, onInterceptTouchEvent returns false before touching downX, downY or the parent's
     * intercept state.
     */
    public boolean disallowIntercept = false;

    public ScrollBoundaryChecker boundaryChecker;

    public float downX;
    public float downY;

    public void setBoundaryChecker(ScrollBoundaryChecker boundaryChecker) {
        this.boundaryChecker = boundaryChecker;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();

        if(disallowIntercept) return false;

        int action = motionEvent.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:

                float delta = x - downX;

                if(boundaryChecker != null) {
                    if (delta > touchSlop && !boundaryChecker.canScrollBackward()) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        // onSwipeStart fires on each move event that passes this test, not once
                        // per gesture.
                        if (swipeStartListener != null) swipeStartListener.onSwipeStart();
                    } else if (delta < -touchSlop && !boundaryChecker.canScrollForward()) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        if (swipeStartListener != null) swipeStartListener.onSwipeStart();
                    } else if (delta > touchSlop || delta < -touchSlop) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }

                // Take over a drag that is past the slop and mostly horizontal
                if (Math.abs(delta) > touchSlop && Math.abs(motionEvent.getX() - downX) > Math.abs(motionEvent.getY() - downY)) {
                    // Returns before the base class sees this move, even when the edge branch
                    // above just released the parent. Example with slop 16 and down at (100, 100):
                    // a move to (130, 110) has dx 30 over dy 10 and is taken; a move to (130, 150)
                    // has dy 50 and falls through to the base pager.
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }

        try {
            return super.onInterceptTouchEvent(motionEvent);
        }catch (IllegalArgumentException e){
            LogUtils.handleException(new Lever2CatchException("KGSwipeViewPage:" + ViewUtils.getIdName(getResources(), this), e));
            // Returning false leaves the event with the children instead of letting the exception
            // end the dispatch.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            return super.onTouchEvent(motionEvent);
        }catch (IllegalArgumentException e){
            LogUtils.handleException(new Lever2CatchException("KGSwipeViewPage:" + ViewUtils.getIdName(getResources(), this), e));
            return false;
        }
    }

    public interface ScrollBoundaryChecker {

        boolean canScrollForward();

        boolean canScrollBackward();

    }

    public SwipeStartListener swipeStartListener;

    public interface SwipeStartListener {
        void onSwipeStart();
    }
}
