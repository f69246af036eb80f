package com.zaltatro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view that turns translucent while pressed (alpha 0.4), and half translucent while
 * disabled, as the app's text buttons do.
 */
public class KGTransTextView extends TextView {

    public KGTransTextView(Context context) {
        super(context);
    }

    public KGTransTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KGTransTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        if (!isEnabled()) {
            setAlpha(0.5f);
        } else if (isPressed()) {
            setAlpha(0.4f);
        } else {
            setAlpha(1.0f);
        }
    }
}
