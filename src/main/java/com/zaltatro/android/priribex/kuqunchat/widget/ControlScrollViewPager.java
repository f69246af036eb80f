/*
 * ViewPager whose swiping can be switched off. On each ACTION_DOWN (action 0) the lasting flags
 * pagingEnabled and tempDisabled are copied into their Instant twins. Both touch methods read only
 * those copies, so a flag changed in the middle of a gesture takes effect at the next touch-down.
 * setPagingEnabledInstant writes the copy directly and so also affects the current gesture.
 */
package com.zaltatro.android.priribex.kuqunchat.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ControlScrollViewPager extends ViewPager {
    public boolean pagingEnabled = true;
    public boolean pagingEnabledInstant = true;
    public boolean tempDisabled;
    public boolean tempDisabledInstant;

    public ControlScrollViewPager(Context context) {
        super(context);
    }

    public ControlScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == 0) {
            pagingEnabledInstant = pagingEnabled;
            tempDisabledInstant = tempDisabled;
        } else if (ev.getAction() == 1 || ev.getAction() == 3) {
        }
        // Intercepts only when neither copy blocks paging and ViewPager itself wants the gesture.
        if (tempDisabledInstant || !pagingEnabledInstant || !super.onInterceptTouchEvent(ev)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The same gate applies here, so a blocked gesture never scrolls pages even if a child
        // does not consume it.
        if (this.tempDisabledInstant || !this.pagingEnabledInstant || !super.onTouchEvent(event)) {
            return false;
        }
        return true;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    public void setPagingEnabledInstant(boolean enabled) {
        this.pagingEnabledInstant = enabled;
    }

    public void setTempDisable(boolean b) {
        this.tempDisabled = b;
    }
}
