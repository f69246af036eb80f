/*
 * Pager that declines touch events while isTouchDisabled() is true and otherwise keeps the
 * parent's touch handling.
 */
package com.zaltatro.common.base.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zaltatro.common.landeRo.SwipeViewPage;

public class SwipeViewPage2 extends SwipeViewPage {
    public SwipeViewPage2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false reports the event as not consumed by this view.
        if(isTouchDisabled()){
            return false;
        }
        return super.onTouchEvent(event);
    }
}
