/*
 * LinearLayout that draws a separator at the leading edge of each non-GONE child after the first,
 * so the number of lines follows the children's visibility. Constructors read width, color and
 * padding from XML and only then build dividerPaint from them. The paint copies the values once,
 * so later changes to these fields do not reach it. Lines are drawn in dispatchDraw after the
 * children, so they sit on top of them.
 */
package com.zaltatro.android.priribex.kuqunchat.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltatro.android.priribex.R;

/**
 * 可以再代码选择是否展示线（也就是你设置好visibility就他就会显示多少条线）的linearlayout
 */
public class PriribexAutoDivideLinearLayout extends LinearLayout {

    /**
     * Stroke width in pixels.
     */
    public float dividerWidth = 1; //divider 宽度
    public int dividerColor = Color.BLACK; //divider 颜色
    /**
     * Inset applied at both ends of every line.
     */
    public int dividerPadding = 0; //divider margin
    public Paint dividerPaint;

    public PriribexAutoDivideLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
        initPaint();
    }

    public PriribexAutoDivideLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
        initPaint();
    }

    /**
     * Without attrs, the field defaults stay (1px, black, no padding). With attrs, the color
     * default comes from priribex_chat_dialog_line_color instead.
     */
    public final void loadAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        Resources resources = getResources();
        TypedArray ta = resources.obtainAttributes(attrs, R.styleable.PriribexAutoDivideLinearLayout);
        if (ta == null) {
            return;
        }
        // Dimensions are rounded to whole pixels; the width defaults to 1 pixel.
        dividerWidth = ta.getDimensionPixelSize(R.styleable.PriribexAutoDivideLinearLayout_divideWidth, 1);
        dividerColor = ta.getColor(R.styleable.PriribexAutoDivideLinearLayout_divideColor, resources.getColor(R.color.priribex_chat_dialog_line_color));
        dividerPadding = ta.getDimensionPixelSize(R.styleable.PriribexAutoDivideLinearLayout_dividePadding, 0);
        ta.recycle();
    }

    public final void initPaint() {
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStrokeWidth(dividerWidth);
        dividerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the separators paint over them.
        super.dispatchDraw(canvas);
        int orientation = getOrientation();
        // Starting at index 1 means the first child never gets a line. With three visible
        // children, two lines are drawn; if child 1 is GONE, only child 2 gets one.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                //横向排列,划分割线
                if (orientation == HORIZONTAL) {
                    int left = child.getLeft();
                    // A child whose left edge is at 0, for example the first laid-out child when
                    // all earlier ones are GONE and there is no start padding, gets no line.
                    if (left > 0) {
                        // Vertical line on the child's left edge, shortened by dividerPadding at
                        // top and bottom.
                        canvas.drawLine(left, child.getTop() + dividerPadding, left, child.getBottom() - dividerPadding, dividerPaint);
                    }
                }
                //纵向排列,划分割线
                if (orientation == VERTICAL) {
                    int top = child.getTop();
                    if (top > 0) {
                        // Horizontal line along the child's top, from dividerPadding to
                        // dividerPadding short of the child's right edge.
                        canvas.drawLine(dividerPadding, top, child.getRight() - dividerPadding, top, dividerPaint);
                    }
                }
            }
        }
    }

    /**
     * Counts only VISIBLE children; INVISIBLE ones are left out here although dispatchDraw still
     * draws a line before them.
     */
    public int getCurrentVisibleCount(){
        int count = 0;
        for (int i=0 ; i< getChildCount();i++) {
            if (getChildAt(i).getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        return count;
    }
}
