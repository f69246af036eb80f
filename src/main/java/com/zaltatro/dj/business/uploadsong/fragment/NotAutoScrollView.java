/*
 * Makes a NestedScrollView that ignores children's requests to bring a rectangle on screen, so the
 * view does not jump when a child takes focus.
 */
package com.zaltatro.dj.business.uploadsong.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 在view初始化的时候，不自动滚动到某一position
 */
public class NotAutoScrollView extends NestedScrollView {

    public NotAutoScrollView(Context context) {
        super(context);
    }

    public NotAutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotAutoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        return false;
    }


}
