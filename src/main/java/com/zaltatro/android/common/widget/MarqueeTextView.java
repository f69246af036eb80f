/*
 * A TextView that reports focus from marqueeFocused (true by default) instead of real focus.
 * TextView's marquee scrolling checks isFocused, so the text can scroll while another view holds
 * focus.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    public boolean marqueeFocused = true;
    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return marqueeFocused;
    }

    public void setMarqueeFocused(boolean flag) {
        marqueeFocused = flag;
    }
}
