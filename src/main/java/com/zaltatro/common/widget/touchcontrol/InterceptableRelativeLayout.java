/*
 * A RelativeLayout that takes all touch events away from its children while intercepting is set,
 * either through setIntercepting or the public field. When measured, it also adds the window's
 * bottom inset to the height it is offered if the navigation bar is translucent.
 */
package com.zaltatro.common.widget.touchcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.zaltatro.common.widget.base.NavigationBarCompat;

/**
 * 可设置拦截触摸事件的RelativeLayout。
 */
public class InterceptableRelativeLayout extends RelativeLayout {

	public boolean intercepting = false;

	public InterceptableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InterceptableRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public InterceptableRelativeLayout(Context context) {
		super(context);
	}

	/**
	 * 设置是否拦截触摸事件
	 */
	public void setIntercepting(boolean intercepting) {
		this.intercepting = intercepting;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return intercepting ? true : super.onInterceptTouchEvent(ev);
	}
	
	@Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    int hMode = MeasureSpec.getMode(heightMeasureSpec);
	    int height = MeasureSpec.getSize(heightMeasureSpec);
            // Only the size changes and the original mode is kept. For example, an offered 1800
            // with an inset of 126 is measured as 1926, and with an opaque bar it stays 1800.
            super.onMeasure(widthMeasureSpec, 
                    MeasureSpec.makeMeasureSpec(NavigationBarCompat.isTranslucentNavigationBar() ? height + NavigationBarCompat.getWindowBottomInset() : height, hMode));
        }
}
