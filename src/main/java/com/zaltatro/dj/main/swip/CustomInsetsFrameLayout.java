/*
 * A FrameLayout that, on API 19 and above, stores the left, top and right system window insets in
 * an int array and zeroes them before the framework fits the view. Only the bottom inset is left
 * to pad it, and getInsets hands the stored values to callers.
 */
package com.zaltatro.dj.main.swip;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class CustomInsetsFrameLayout extends FrameLayout {
	
	/**
	 * Slots 0 to 2 hold left, top and right; this class never writes slot 3, and below API 19 no
	 * slot is written, so those read 0.
	 */
	public int[] insets = new int[4];
	
	public CustomInsetsFrameLayout(Context context) {
		super(context);
	}

	public CustomInsetsFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public final boolean fitSystemWindows(Rect rect) {
		if (Build.VERSION.SDK_INT >= 19) {
			// Keep the left, top and right insets and consume them; the bottom one is passed on.
			this.insets[0] = rect.left;
			this.insets[1] = rect.top;
			this.insets[2] = rect.right;
			rect.left = rect.top = rect.right = 0;
			
		}

		return super.fitSystemWindows(rect);
	}

	public final int[] getInsets() {
		return this.insets;
	}

}
