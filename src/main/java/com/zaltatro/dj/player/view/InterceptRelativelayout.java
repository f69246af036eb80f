/*
 * RelativeLayout that intercepts every touch, so touches go to its own onTouchEvent instead of its
 * children.
 */
package com.zaltatro.dj.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptRelativelayout extends RelativeLayout {


    public InterceptRelativelayout(Context context) {
        super(context);
    }

    public InterceptRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptRelativelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Intercepting from the first ACTION_DOWN means children never see any part of a gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
