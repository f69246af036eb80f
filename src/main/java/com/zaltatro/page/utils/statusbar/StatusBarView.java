/*
 * View that takes the full width it is offered and sets its height to the status bar height, so a
 * layout can reserve exactly that space. The height is read once in the constructor.
 */
package com.zaltatro.page.utils.statusbar;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import app.framework.util.ViewUtil;

public class StatusBarView extends View {

    public int statusBarHeight;

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Below KitKat the height stays 0, so the view measures to zero height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = ViewUtil.getStatusBarHeight(context);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec and the width mode are both ignored; for example, a 1080 px wide parent
        // with a 72 px status bar gives a 1080×72 view.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, statusBarHeight);
    }
}
