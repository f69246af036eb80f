/*
 * Relative layout offering a hook, updatePressedState, that runs on each drawable state change
 * while the enabled flag is true. Here both the hook and setEnable do nothing, so the
 * pressed-state behaviour comes from subclasses.
 */
package com.zaltatro.common.widget.pressedLayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AbsPressedReLayout extends RelativeLayout implements IPressedBGTrans {
    /**
     * Set true by every constructor; when false, drawable state changes no longer reach
     * updatePressedState.
     */
    public boolean enabled;

    public AbsPressedReLayout(Context context) {
        super(context);
        this.enabled = true;
    }

    public AbsPressedReLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.enabled = true;
    }

    @SuppressLint("NewApi")
    public AbsPressedReLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.enabled = true;
    }

    @Override // android.view.View
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (this.enabled) {
            updatePressedState();
        }
    }

    public void updatePressedState() {
    }

    public void setEnable(boolean enable) {
    }
}
