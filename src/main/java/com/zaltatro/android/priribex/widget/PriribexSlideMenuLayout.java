/*
 * Frame layout that adds no layout or drawing behavior of its own. It can be inflated from XML
 * with or without a default style.
 */
package com.zaltatro.android.priribex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PriribexSlideMenuLayout extends FrameLayout {

	public PriribexSlideMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PriribexSlideMenuLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setChecked(boolean checked) {

	}
}
