/*
 * An image button that tints itself with pressedFilter while pressed, selected or focused and
 * clears any tint otherwise. The check reruns on every drawable state change.
 */
package com.zaltatro.android.priribex.kuqunchat.widget;

import android.content.Context;
import android.graphics.ColorFilter;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class SkinPressIconBtn extends ImageButton {


    /**
     * Assigned from outside; while it is null the button shows no tint in any state.
     */
    public ColorFilter pressedFilter;

    public SkinPressIconBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinPressIconBtn(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void updateColorFilter() {
        if (isPressed() || isSelected() || isFocused()) {
            this.setColorFilter(pressedFilter);
        } else {
            this.setColorFilter(null);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        updateColorFilter();
    }
}
