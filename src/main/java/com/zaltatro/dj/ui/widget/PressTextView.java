/*
 * A text view that dims to pressedAlpha while pressed, selected, focused or disabled, and shows
 * normalAlpha otherwise.
 */
package com.zaltatro.dj.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class PressTextView extends AppCompatTextView {

    public float pressedAlpha = 0.3f; //按下后变暗
    public float normalAlpha = 1f;

    public PressTextView(Context context) {
        super(context);
    }

    public PressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs on every drawable state change, so alpha tracks the state; values from the setters
        // below only apply at the next state change.
        if (isPressed() || isSelected() || isFocused() || !isEnabled()) {
            setAlpha(pressedAlpha);
        } else {
            setAlpha(normalAlpha);
        }
    }

    public void setNormalAlpha(float normalAlpha) {
        this.normalAlpha = normalAlpha;
    }

    public void setPressedAlpha(float pressedAlpha) {
        this.pressedAlpha = pressedAlpha;
    }
}
