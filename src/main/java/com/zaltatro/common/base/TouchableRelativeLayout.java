package com.zaltatro.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Relative layout whose touch handling can be switched off: while not touchable it and its
 * children take no touch events, which go on to the views below (e.g. while a panel animates).
 */
public class TouchableRelativeLayout extends RelativeLayout {

    private boolean touchable = true;

    public TouchableRelativeLayout(Context context) {
        super(context);
    }

    public TouchableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return touchable && super.dispatchTouchEvent(ev);
    }
}
