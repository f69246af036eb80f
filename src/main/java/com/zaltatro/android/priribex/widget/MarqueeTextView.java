/*
 * Keeps a TextView scrolling as a marquee without real focus. It always reports itself focused and
 * selected, which lets TextView's marquee run, and it passes only focus gains on to TextView, so
 * losing focus cannot stop the scroll.
 */
package com.zaltatro.android.priribex.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马控件,只需滚动,不需要滑动
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		return true;
	}


	@Override
	public boolean isSelected() {
		return true;
	}

	@Override
	public void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		if (focused ) {
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Window focus loss is dropped for the same reason as view focus loss, so the marquee
		// keeps running while another window is in front.
		if(hasFocus){
			super.onWindowFocusChanged(hasFocus);
		}

	}
}
