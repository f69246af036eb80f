/*
 * RelativeLayout that takes its size from the parent's specs (getDefaultSize with minimum 0) and
 * then lays out its children with exact specs. When the measured width is at least the height, the
 * height spec is the width spec, giving a square: 300x200 becomes 300x300. A taller measure is
 * kept as it is, so 200x300 stays 200x300.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        final int w = getMeasuredWidth();
        final int h = getMeasuredHeight();
        // Square by width when the width is not smaller than the height.
        int childWidthSize;
        int childHeightSize;
        if (w >= h) {
            childWidthSize = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
            childHeightSize = childWidthSize;
        } else {
            childWidthSize = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
            childHeightSize = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        // Exact specs make RelativeLayout take exactly these sizes as its own measured size.
        super.onMeasure(childWidthSize, childHeightSize);
    }

}
