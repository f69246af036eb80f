/*
 * A RelativeLayout that hands rounded-corner work to CornerLayoutHelper. The helper draws before
 * the layout's normal drawing, receives every new size to rebuild its rounded rect, and updates
 * pressed alpha whenever the drawable state is refreshed. setShowRoundCorner turns the corner
 * radius on or off through the helper.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.cornerlayout.CornerLayoutHelper;

/**
 * A RealtiveLayout that supports rounded corner.
 * <p/>
 */
public class CommonCorneRelativeLayout extends RelativeLayout {
    public CornerLayoutHelper cornerHelper;

    public CommonCorneRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        cornerHelper = new CornerLayoutHelper(this, attrs);
    }

    public CommonCorneRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cornerHelper = new CornerLayoutHelper(this, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        cornerHelper.draw(canvas);
        super.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Runs after super so the helper rebuilds its rect from the final width and height.
        cornerHelper.updateRoundRect(w, h);
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();

        cornerHelper.updatePressedAlpha();
    }


    public void setShowRoundCorner(boolean show) {
        cornerHelper.setHasRadius(show);
    }

}
