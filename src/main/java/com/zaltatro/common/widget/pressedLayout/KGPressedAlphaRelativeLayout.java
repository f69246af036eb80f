/*
 * Relative layout that dims itself while pressed, selected or focused and returns to its normal
 * alpha otherwise, through the parent's drawable-state hook. Both alpha levels can be changed, and
 * setEnable stops or resumes updates through the parent's enabled flag.
 */
package com.zaltatro.common.widget.pressedLayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class KGPressedAlphaRelativeLayout extends AbsPressedReLayout {
    /**
     * Used while pressed, selected or focused; 0.3 unless changed.
     */
    public float pressedAlpha;
    /**
     * Used in any other state; 1.0 unless changed.
     */
    public float normalAlpha;

    public KGPressedAlphaRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pressedAlpha = 0.3f;
        this.normalAlpha = 1.0f;
    }

    public KGPressedAlphaRelativeLayout(Context context) {
        super(context);
        this.pressedAlpha = 0.3f;
        this.normalAlpha = 1.0f;
    }

    @SuppressLint("NewApi")
    public KGPressedAlphaRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.pressedAlpha = 0.3f;
        this.normalAlpha = 1.0f;
    }

    @Override // com.zaltatro.common.widget.pressedLayout.AbsPressedReLayout
    public void updatePressedState() {
        super.updatePressedState();
        // Any one of the three states dims the view, so a selected but unpressed item stays at
        // pressedAlpha.
        if (isPressed() || isSelected() || isFocused()) {
            setAlpha(this.pressedAlpha);
        } else {
            setAlpha(this.normalAlpha);
        }
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override // com.zaltatro.common.widget.pressedLayout.AbsPressedReLayout
    public void setEnable(boolean enable) {
        // With false, later state changes leave the alpha at whatever value was last set, dimmed
        // or not.
        this.enabled = enable;
    }

    public void setNormalAlpha(float alpha) {
        // Takes effect at the next drawable state change, not immediately.
        this.normalAlpha = alpha;
    }

    public void setPressedAlpha(float alpha) {
        this.pressedAlpha = alpha;
    }
}
