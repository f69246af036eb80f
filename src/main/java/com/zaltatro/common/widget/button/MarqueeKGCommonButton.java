/*
 * Turns KGCommonButton into a single-line button whose text scrolls as an endless marquee, by
 * making it focusable in touch mode and always reporting itself as focused and selected.
 */
package com.zaltatro.common.widget.button;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * KGCommonButton marquee 支持类
 *
 */

public class MarqueeKGCommonButton extends KGCommonButton {
    public MarqueeKGCommonButton(Context context) {
        super(context);
        setupMarquee();
    }

    public MarqueeKGCommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupMarquee();
    }

    public MarqueeKGCommonButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupMarquee();
    }

    /**
     * A repeat limit of -1 makes the marquee repeat indefinitely.
     */
    public final void setupMarquee() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSingleLine(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        //忽略失去焦点，保持文字滚动
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        //忽略窗口失去焦点，保持文字滚动
        if (focused) {
            super.onWindowFocusChanged(focused);
        }
    }

    /**
     * TextView runs its marquee only while the view counts as focused or selected, so both methods
     * return true whatever the real state is.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    public boolean isSelected() {
        return true;
    }
}
