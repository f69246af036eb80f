/*
 * Fades an image view by state: each drawable state refresh sets alpha from the enabled and
 * pressed flags, keeping no state between calls.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image button that turns translucent while pressed (alpha 0.4), and half translucent while
 * disabled, like {@link KGTransTextView}.
 */
public class KGTransImageView extends ImageView {

    public KGTransImageView(Context context) {
        super(context);
    }

    public KGTransImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KGTransImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        // Disabled is tested before pressed, so a disabled view stays at 0.5 even while a touch
        // holds it pressed.
        if (!isEnabled()) {
            setAlpha(0.5f);
        } else if (isPressed()) {
            setAlpha(0.4f);
        } else {
            setAlpha(1.0f);
        }
    }
}
