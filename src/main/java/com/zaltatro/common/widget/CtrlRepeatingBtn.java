/*
 * Sets the button's alpha from its enabled and pressed state each time the drawable state is
 * refreshed.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Previous/next button of the player: translucent while pressed (alpha 0.6), half translucent while disabled.
 */
public class CtrlRepeatingBtn extends ImageView {

    public CtrlRepeatingBtn(Context context) {
        super(context);
    }

    public CtrlRepeatingBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CtrlRepeatingBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        if (!isEnabled()) {
            setAlpha(0.5f);
        } else if (isPressed()) {
            setAlpha(0.6f);
        } else {
            setAlpha(1.0f);
        }
    }
}
