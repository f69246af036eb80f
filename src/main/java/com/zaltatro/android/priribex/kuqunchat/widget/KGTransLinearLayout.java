/*
 * LinearLayout that dims itself while pressed, focused or selected. Each drawable-state change
 * sets its alpha to pressAlpha (0.3 unless changed) in any of those states and back to 1
 * otherwise, as long as alphaEnabled is true.
 */
package com.zaltatro.android.priribex.kuqunchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class KGTransLinearLayout extends LinearLayout {

    public boolean alphaEnabled = true;
    public float pressAlpha = 0.3f;

    public KGTransLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KGTransLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (alphaEnabled) {
            setAlpha((!isPressed() && !isFocused() && !isSelected()) ? 1f : pressAlpha);
        }
    }

    /**
     * Takes effect at the next drawable-state change; the current alpha is not refreshed.
     */
    public void setPressAlpha(float pressAlpha) {
        this.pressAlpha = pressAlpha;
    }
}
