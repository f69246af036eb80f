/*
 * Detects horizontal swipes across this layout without consuming any touch. The down position is
 * saved, and on release the horizontal travel is compared with the vertical travel and the system
 * touch slop. A swipe reports its direction to the registered SwipeCallback, while every event
 * still goes on to normal dispatch, so children keep receiving their touches and clicks.
 */
package com.zaltatro.dj.business.drive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class TouchRelativeLayout extends RelativeLayout {

    public SwipeCallback callback;
    public float downX, downY;
    public int touchSlop;


    public TouchRelativeLayout(Context context) {
        this(context, null);
    }

    public TouchRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;

            case MotionEvent.ACTION_UP:
                float offsetX = Math.abs(downX - ev.getX());
                float offsetY = Math.abs(downY - ev.getY());
                // Horizontal travel must beat both vertical travel and the slop; e.g. down at
                // x=200 and up at x=120 with 10 px vertical gives 80 > 10, and the positive
                // difference reports onSwipe(true) for a leftward move.
                if (offsetX > offsetY && offsetX > touchSlop) {
                    if (downX - ev.getX() > 0) {
                        if (callback != null) {
                            callback.onSwipe(true);
                        }
                    } else {
                        if (callback != null) {
                            callback.onSwipe(false);
                        }
                    }
                }
                break;

            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    public void setOnTouchCallback(SwipeCallback callback) {
        this.callback = callback;
    }

    public interface SwipeCallback {

        void onSwipe(boolean isLeft);
    }
}
