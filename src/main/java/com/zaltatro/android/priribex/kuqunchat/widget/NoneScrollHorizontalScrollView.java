/*
 * A horizontal scroll view that never scrolls in response to the user's own drags on it. Its touch
 * handler always reports the event as unhandled, while its child views still receive their own
 * touches and clicks.
 */
package com.zaltatro.android.priribex.kuqunchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Description: 不能滚动的
 */

public class NoneScrollHorizontalScrollView extends HorizontalScrollView {

	public NoneScrollHorizontalScrollView(Context context) {
		this(context, null);
	}

	public NoneScrollHorizontalScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NoneScrollHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Returning false without calling super skips the scroll view's drag and fling handling, so
	 * this view never moves on its own touches.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 将其拦截住但是子view还是可以点击的
		return false;
	}

}
