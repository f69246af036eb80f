/*
 * Sets the button's alpha from its enabled and pressed flags whenever its drawable state is
 * refreshed; the pressed fade is lighter than the 0.4 of KGTransImageView.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round play/pause button of the player: translucent while pressed (alpha 0.6), half translucent while disabled.
 */
public class PlayerCircleButton extends ImageView {

    public PlayerCircleButton(Context context) {
        super(context);
    }

    public PlayerCircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerCircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        // A disabled button keeps 0.5 even when pressed, since enabled is checked first.
        if (!isEnabled()) {
            setAlpha(0.5f);
        } else if (isPressed()) {
            setAlpha(0.6f);
        } else {
            setAlpha(1.0f);
        }
    }
}
