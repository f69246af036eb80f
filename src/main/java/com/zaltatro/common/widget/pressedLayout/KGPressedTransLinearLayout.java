/*
 * Linear layout that lowers its alpha to 30 percent of a base value while pressed, selected or
 * focused, updating on each drawable state change unless switched off.
 */
package com.zaltatro.common.widget.pressedLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class KGPressedTransLinearLayout extends LinearLayout {
    /**
     * Captured after the super constructor, so an alpha set during construction becomes the base;
     * setAlpha calls made later leave it unchanged.
     */
    public float baseAlpha;
    public boolean noAlphaWhileTouching;

    public KGPressedTransLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.noAlphaWhileTouching = false;
        this.baseAlpha = getAlpha();
    }

    public KGPressedTransLinearLayout(Context context) {
        super(context);
        this.noAlphaWhileTouching = false;
        this.baseAlpha = getAlpha();
    }

    public KGPressedTransLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.noAlphaWhileTouching = false;
        this.baseAlpha = getAlpha();
    }

    public final void updateAlpha() {
        if (isPressed() || isSelected() || isFocused()) {
            // The pressed alpha is relative: a base of 0.8 gives 0.24.
            setAlpha(this.baseAlpha * 0.3f);
        } else {
            setAlpha(this.baseAlpha);
        }
    }

    @Override // android.view.View
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // When set, the alpha stays at its last value, dimmed or not, until updates are turned
        // back on and the state changes again.
        if (this.noAlphaWhileTouching) {
            return;
        }
        updateAlpha();
    }

    public void setNoAlphaWhileTouching(boolean noAlpha) {
        this.noAlphaWhileTouching = noAlpha;
    }
}
