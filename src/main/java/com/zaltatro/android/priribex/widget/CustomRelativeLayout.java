/*
 * A RelativeLayout whose onInterceptTouchEvent simply returns the intercept flag. After
 * setIsIntercept(true), the layout takes touch events away from its children; the default false
 * leaves them with the children.
 */
package com.zaltatro.android.priribex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {
    public boolean intercept = false;

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean getIntercept() {
        return intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends a cancel to the child and routes later events of the gesture to
        // this layout's onTouchEvent.
        return intercept;
    }

    public void setIsIntercept(boolean isIntercept) {
        this.intercept = isIntercept;
    }
}
