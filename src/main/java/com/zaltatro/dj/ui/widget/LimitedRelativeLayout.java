/*
 * RelativeLayout that ignores the parent's height limit and lets its children take as much height
 * as they ask for.
 */
package com.zaltatro.dj.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

@TargetApi(11)
public class LimitedRelativeLayout extends RelativeLayout {

    public LimitedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LimitedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //Measure Height
        int specModeHeight = MeasureSpec.AT_MOST;
        int widthMeasureSpecLast = widthMeasureSpec;
        // AT_MOST with Integer.MAX_VALUE >> 2 fits the 30-bit size field of a MeasureSpec; the
        // width spec passes through unchanged.
        int heightMeasureSpecLast = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                specModeHeight);

        super.onMeasure(widthMeasureSpecLast, heightMeasureSpecLast);
    }

}
