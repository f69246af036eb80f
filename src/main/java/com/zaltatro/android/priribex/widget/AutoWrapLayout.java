/*
 * Lays children out left to right and starts a new row when the next child would pass the view's
 * width. Each row is centred horizontally, and each child is centred vertically within its row.
 * onMeasure walks the visible children to total the widest row and the row heights plus spacing.
 * onLayout then rebuilds the row lists from the measured sizes and places each child. Children
 * must carry MarginLayoutParams, which both layout params generators supply.
 */
package com.zaltatro.android.priribex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class AutoWrapLayout extends ViewGroup {

    /**
     * rows, rowWidths and rowHeights line up by index: row i's views, their total width with
     * margins, and the tallest height with margins.
     */
    public List<List<View>>    rows       = new ArrayList<List<View>>();
    public List<View>          currentRow = new ArrayList<View>();
    public List<Integer>       rowWidths  = new ArrayList<Integer>();
    public List<Integer>       rowHeights = new ArrayList<Integer>();
    /**
     * Vertical gap added between rows only; children in a row sit next to each other with only
     * their margins.
     */
    public int                 spacing = SystemUtils.dpToPx(5.0F);

    public AutoWrapLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoWrapLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get margin params, so the MarginLayoutParams casts in measure
        // and layout succeed.
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The lists are rebuilt on every layout pass; without clearing, rows from earlier passes
        // would pile up.
        currentRow.clear();
        rows.clear();
        rowWidths.clear();
        rowHeights.clear();
        int paddingWidth = this.getWidth();
        int childCount = this.getChildCount();
        int startX = 0;
        int startY = 0;

        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            // A GONE child counts as zero width and height but still joins the current row; it is
            // skipped when children are placed.
            boolean disappear = child.getVisibility() == GONE;
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = disappear ? 0 : child.getMeasuredWidth() + params.leftMargin
                + params.rightMargin;
            int childHeight = disappear ? 0 : child.getMeasuredHeight() + params.topMargin
                + params.bottomMargin;
            // Example: with width 300, startX 250 and a child 80 wide, 330 exceeds 300, so the row
            // closes at width 250. If the first child is already wider than the view, an empty row
            // of width and height 0 is recorded before it.
            if (startX + childWidth > paddingWidth) {
                rowWidths.add(startX);
                rowHeights.add(startY);
                rows.add(currentRow);
                currentRow = new ArrayList<View>();
                startX = 0;
                // startY holds the running height of the current row, not a y position.
                startY = 0;
            }
            startX += childWidth;
            startY = Math.max(startY, childHeight);
            currentRow.add(child);
        }
        // Closes the last row, so rows always holds at least one entry, even with no children.
        rowWidths.add(startX);
        rowHeights.add(startY);
        rows.add(currentRow);

        int rowsCount = rows.size();
        int top = 0;
        int height = 0;

        for (int i = 0; i < rowsCount; i++) {
            List<View> temp = rows.get(i);
            int heights = rowHeights.get(i).intValue();
            height += heights;
            // Centres the row: width 300 and row width 250 give left 25.
            int left = (paddingWidth - rowWidths.get(i)) / 2;

            for (int j = 0; j < temp.size(); j++) {
                View child = temp.get(j);
                if (child.getVisibility() != GONE) {
                    MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                    int lc = left + lp.leftMargin;
                    // Centres the child in its row: row height 40 and child height 20 give offset
                    // 10, then topMargin is added.
                    int tc = top + (heights - child.getMeasuredHeight()) / 2 + lp.topMargin;
                    int rc = lc + child.getMeasuredWidth();
                    int bc = tc + child.getMeasuredHeight();
                    child.layout(lc, tc, rc, bc);
                    // Advances by the child's width plus both margins, the same amount counted
                    // into rowWidths.
                    left += child.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;
                }
            }
            // The next row starts at the sum of all row heights so far plus one spacing per row.
            // For example, heights 40 and 30 with spacing 10 put the third row at 90.
            top += heights + spacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only sets a provisional size; setMeasuredDimension at the end replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int lineWidth = 0;
        int lineHeight = 0;
        // 子控件总宽
        int width = 0;
        // 子控件总高度
        int height = 0;
        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() != GONE) {
                // 测量 子控件 宽 高
                measureChild(childView, widthMeasureSpec, heightMeasureSpec);
                MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
                // 子控件实际宽
                int childWidth = childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                // 子控件实际高
                int childHeight = childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

                // A wrap adds the finished row's height plus spacing to the total, and the new row
                // starts with this child's size.
                if (lineWidth + childWidth > widthSize) {
                    width = Math.max(width, lineWidth);
                    height += lineHeight+spacing;
                    lineHeight = childHeight;
                    lineWidth = childWidth;
                } else {
                    lineHeight = Math.max(lineHeight, childHeight);
                    lineWidth += childWidth;
                }
            }

            // This check sits outside the visibility test, so the last row is added even when the
            // last child is GONE. With no children the totals stay 0.
            if (i == cCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }

        // For EXACTLY the given size wins; otherwise the content size is used, even if it is
        // larger than the spec size. Example: rows 40 and 30 high with spacing 10 give 80.
        width = widthMode == MeasureSpec.EXACTLY ? widthSize : width;
        height = heightMode == MeasureSpec.EXACTLY ? heightSize : height;
        setMeasuredDimension(width, height);

    }

}
