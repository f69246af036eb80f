/*
 * Dims to 0.4 alpha while pressed and returns to full alpha otherwise. When disableSetupAlpha is
 * set, alpha is left alone and every later setEnabled call keeps the view disabled.
 */
package com.zaltatro.dj.player.comment.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TransableLinearLayout extends LinearLayout{
    public TransableLinearLayout(Context context) {
        super(context);
    }

    public TransableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransableLinearLayout(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean disableSetupAlpha;

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        if (!disableSetupAlpha) {
            if (isPressed()) {
                this.setAlpha(0.4f);
            } else {
                this.setAlpha(1.0f);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Setting the flag does not disable the view by itself. It takes effect only on the next
        // setEnabled call, which then always passes false.
        super.setEnabled(disableSetupAlpha ? false : enabled);
    }

    public void setDisableSetupAlpha(boolean disableSetupAlpha) {
        this.disableSetupAlpha = disableSetupAlpha;
    }
}
