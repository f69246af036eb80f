/*
 * A FrameLayout that takes every touch event away from its children while the public intercepting
 * flag is true. While the flag is false, it uses the normal FrameLayout interception.
 */
package com.zaltatro.common.widget.touchcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 可设置拦截触摸事件的FrameLayout。
 */
public class InterceptableFrameLayout extends FrameLayout {

    public boolean intercepting = false;

    public InterceptableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptableFrameLayout(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the gesture to this layout's own onTouchEvent, and the children get
        // ACTION_CANCEL.
        return intercepting ? true : super.onInterceptTouchEvent(ev);
    }
}
