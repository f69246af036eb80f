/*
 * Applies the same state-based dimming as PressTextView on top of DrawableCenterTextView; its
 * alphas can only be changed through the public fields, since it has no setters.
 */
package com.zaltatro.dj.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PressedCenterTextView extends DrawableCenterTextView {

    public float pressedAlpha = 0.3f;  //按下后变暗
    public float normalAlpha = 1f;


    public PressedCenterTextView(Context context) {
        super(context);
    }

    public PressedCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressedCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed() || isSelected() || isFocused() || !isEnabled()) {
            setAlpha(pressedAlpha);
        } else {
            setAlpha(normalAlpha);
        }
    }


}
