/*
 * Lays visible children out left to right in rows, wrapping to a new row whenever the next child
 * would pass the right padding edge, and caps the number of rows at maxLines. onMeasure measures
 * children in index order, counts in fitCount how many fit within the row cap, and then rebuilds
 * flowViews, the ordered list of views to place, which can insert expandView after the fitting
 * children or drop it. onLayout places only the views in flowViews, so it depends on the list left
 * by the last measure pass. setExpand switches the row cap between 2 and 5, and setEditMode forces
 * the expanded state and lists every child.
 */
package com.zaltatro.dj.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.dj.R;

import app.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以展开收起的流式布局，支持设置最大行数
 */
public class ExpandFlowLayout extends ViewGroup {

    public int horizontalSpacing;
    public int verticalSpacing;
    /**
     * initAttributes ends with setMaxLines(2), and setExpand switches this value between 2 and 5.
     */
    public int maxLines = Integer.MAX_VALUE;
    /**
     * Reset in onMeasure and incremented on each wrap, so it counts row breaks rather than rows:
     * children on two rows leave it at 1.
     */
    public int lineCount = 0;

    public int fitCount;//显示不下的直接不显示

    public List<View> flowViews = new ArrayList<>();//要显示的views，包括占位符（收起/展开）

    public boolean expanded;
    public boolean editMode;//进入编辑模式
    public View expandView;

    public ExpandFlowLayout(Context context) {
        this(context, null);
    }

    public ExpandFlowLayout(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Reads index 0 of the ExpandFlowLayout styleable, with Integer.MAX_VALUE as the default.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ExpandFlowLayout);
            maxLines = array.getInteger(0, Integer.MAX_VALUE);
            array.recycle();
        }
        // Converts 6dp of horizontal and 8dp of vertical gap to pixels.
        horizontalSpacing = SystemUtils.dpToPxWithContext(getContext(), 6.0F);
        verticalSpacing = SystemUtils.dpToPxWithContext(getContext(), 8.0F);
        setMaxLines(2);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Margin params keep their margins through the MarginLayoutParams copy; other params keep only
     * width and height.
     */
    @Override
    public LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof LayoutParams) {
            return new LayoutParams(p);
        } else if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    /**
     * addView converts any params that fail this check through generateLayoutParams, so the casts
     * to LayoutParams in onMeasure and onLayout hold.
     */
    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public int getLineCount() {
        return lineCount;
    }

    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        int lineHeight = 0;

        final int width = r - l;
        int childRight = width - getPaddingRight();

        // Uses the same wrap rule and spacing as onMeasure, so rows break at the same children; no
        // row cap is needed because flowViews is already limited.
        for (int i = 0; i < flowViews.size(); i++) {
            final View childView = flowViews.get(i);
            if (childView.getVisibility() == GONE) {
                continue;
            }
            final int childWidth = childView.getMeasuredWidth();
            final int childHeight = childView.getMeasuredHeight();

            if (childLeft + childWidth > childRight) {
                childLeft = getPaddingLeft();
                childTop = childTop + lineHeight + verticalSpacing;
                lineHeight = 0;
            }

            lineHeight = Math.max(lineHeight, childHeight);
            LayoutParams lp = (LayoutParams) childView.getLayoutParams();
            int gravity = lp.gravity;
            // gravity stays -1 unless it was set, and that case is treated as TOP.
            if (gravity < 0) {
                gravity = Gravity.TOP;
            }

            int childTopOffset;
            switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.CENTER_VERTICAL:
                    // lineHeight is only the tallest child placed so far on this row. Example: a
                    // child 20 tall, row height so far 40, childTop 100 and no margins gives
                    // (40-20)/2+100 = 110.
                    childTopOffset = (lineHeight - childHeight) / 2 + childTop + lp.topMargin - lp.bottomMargin;
                    break;
                case Gravity.BOTTOM:
                    childTopOffset = childTop + (lineHeight - childHeight) - lp.bottomMargin;
                    break;
                case Gravity.TOP:
                default:
                    childTopOffset = childTop + lp.topMargin;
                    break;
            }
            childView.layout(childLeft, childTopOffset, childLeft + childWidth, childTopOffset + childHeight);
            childLeft += childWidth + horizontalSpacing;
        }

        // Visible children left out of flowViews get an empty rect at the origin, so they show
        // nothing instead of keeping their old bounds.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == View.GONE) {
                continue;
            }
            if (!flowViews.contains(view)) {
                view.layout(0, 0, 0, 0);
            }
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The button is hidden before counting so it takes no slot in fitCount; the branches below
        // set its visibility again.
        if (expandView != null) {
            expandView.setVisibility(GONE);
        }
        int childCount = getChildCount();
        lineCount = 0;
        fitCount = 0;

        int lineHeight = 0;
        final int childSpaceWidth = horizontalSpacing;
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();

        final int width = specWidthSize;
        int childRight = width - getPaddingRight();

        for (int i = 0; i < childCount; ++i) {
            // This check only stops the loop up front when maxLines is 0 or less, because the wrap
            // branch breaks as soon as the cap is reached.
            if (lineCount >= maxLines) {
                break;
            }
            View childView = getChildAt(i);
            // Gone children are still measured, so expandView, which is gone here, has a measured
            // width for the fit check further down.
            if (childView.getVisibility() == GONE) {
                LayoutParams lp = (LayoutParams) childView.getLayoutParams();
                childView.measure(
                        getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                        getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));
            } else {
                LayoutParams childLp = (LayoutParams) childView.getLayoutParams();
                childView.measure(
                        getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), childLp.width),
                        getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), childLp.height));

                final int childWidth = childView.getMeasuredWidth();

                // The test leaves out the spacing before the new child, so a child that ends
                // exactly at childRight still fits. Example: childRight 300 and childLeft 212
                // after two 100px children; a width of 88 fits and 89 wraps.
                if (childLeft + childWidth > childRight) {
                    lineCount++;
                    // With maxLines 2, the second wrap sets lineCount to 2 and stops the loop, so
                    // only the first two rows are counted.
                    if (lineCount >= maxLines) {
                        break;
                    }
                    childLeft = getPaddingLeft();
                    childTop = childTop + verticalSpacing + lineHeight;
                    lineHeight = 0;
                }
                lineHeight = Math.max(lineHeight, childView.getMeasuredHeight());

                // The spacing is added after every child, so childLeft is where the next child
                // would start.
                childLeft = childLeft + childWidth + childSpaceWidth;

                fitCount++;
            }
        }

        flowViews.clear();
        if (expandView != null) {
            // Edit mode lists every child, including the hidden button, which onLayout then skips
            // because it is GONE.
            if (editMode) {
                expandView.setVisibility(GONE);
                for (int i = 0; i < getChildCount(); i++) {
                    flowViews.add(getChildAt(i));
                }
            } else if (expanded) {
                expandView.setVisibility(VISIBLE);
                // With the button as one of the children and no other gone children, this means
                // every other child fitted.
                if (fitCount == getChildCount() - 1) {
                    // lineCount of 2 or more means the content reaches a third row; otherwise the
                    // button stays hidden and every child is shown.
                    if (lineCount + 1 > 2) {
                        // If the button would not fit after the last counted child, it takes that
                        // child's slot; otherwise it is appended after all children.
                        if (childLeft + expandView.getMeasuredWidth() > childRight) {
                            for (int i = 0; i <= fitCount; i++) {
                                if (i == fitCount) {
                                    flowViews.add(expandView);
                                } else {
                                    if (getChildAt(i) != expandView) {
                                        flowViews.add(getChildAt(i));
                                    }
                                }
                            }
                        } else {
                            for (int i = 0; i < getChildCount(); i++) {
                                if (getChildAt(i) != expandView) {
                                    flowViews.add(getChildAt(i));
                                }
                            }
                            flowViews.add(expandView);
                        }
                    } else {
                        expandView.setVisibility(GONE);
                        for (int i = 0; i < getChildCount(); i++) {
                            if (getChildAt(i) != expandView) {
                                flowViews.add(getChildAt(i));
                            }
                        }
                    }
                } else {
                    // With the button at index 0, indices below fitCount skip it and add
                    // fitCount-1 children before appending it. Example: 6 fit, so children 1 to 5
                    // and then the button.
                    for (int i = 0; i <= fitCount; i++) {
                        if (i == fitCount) {
                            flowViews.add(expandView);
                        } else {
                            if (getChildAt(i) != expandView) {
                                flowViews.add(getChildAt(i));
                            }
                        }
                    }
                }
            } else {
                // When collapsed and everything fits, the button is hidden; otherwise it replaces
                // the last fitting child as above.
                if (fitCount == getChildCount() - 1) {
                    expandView.setVisibility(GONE);
                    for (int i = 0; i < getChildCount(); i++) {
                        if (getChildAt(i) != expandView) {
                            flowViews.add(getChildAt(i));
                        }
                    }
                } else {
                    expandView.setVisibility(VISIBLE);
                    for (int i = 0; i <= fitCount; i++) {
                        if (i == fitCount) {
                            flowViews.add(expandView);
                        } else {
                            if (getChildAt(i) != expandView) {
                                flowViews.add(getChildAt(i));
                            }
                        }
                    }
                }
            }
        } else {
            // Only the children counted in fitCount are added; the null check guards the index.
            for (int i = 0; i < fitCount; i++) {
                if (getChildAt(i) != null) {
                    flowViews.add(getChildAt(i));
                }
            }
        }

        int selfWidth = width;
        // The height uses the rows counted before the break, so it covers at most maxLines rows.
        int selfHeight = childTop + lineHeight + getPaddingBottom();

        switch (specHeightMode) {
            case MeasureSpec.UNSPECIFIED: {
                specHeightSize = selfHeight;
                break;
            }
            case MeasureSpec.AT_MOST: {
                specHeightSize = Math.min(selfHeight, specHeightSize);
                break;
            }
            case MeasureSpec.EXACTLY: {
                break;
            }
        }

        // The width always takes the spec size, whatever its mode.
        specWidthSize = selfWidth;
        setMeasuredDimension(specWidthSize, specHeightSize);
    }

    public void setChildHorizontalSpacing(int spacing) {
        this.horizontalSpacing = spacing;
        // A relayout is requested so that the new spacing is used in measure and layout.
        requestLayout();
        invalidate();
    }

    public void setChildVerticalSpacing(int spacing) {
        this.verticalSpacing = spacing;
        requestLayout();
        invalidate();
    }

    /**
     * Entering edit mode goes through setExpand(true), which sets the row cap to 5 and requests
     * layout; leaving it only relayouts and keeps expanded as it was.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editMode) {
            setExpand(true);
        } else {
            requestLayout();
        }
    }

    public void setExpand(boolean expand) {
        this.expanded = expand;
        if (expanded) {
            setMaxLines(5);
        } else {
            setMaxLines(2);
        }
    }

    /**
     * Inserting at index 0 makes the button the first child; it stays hidden until onMeasure
     * decides whether to show it.
     */
    public void setExpandView(View expandBtn) {
        this.expandView = expandBtn;
        this.expandView.setVisibility(GONE);
        addView(expandBtn, 0);
    }

    /**
     * Only a relayout is requested, and the next onMeasure recounts fitCount and rebuilds
     * flowViews under the new cap.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * -1 marks gravity as unset; onLayout reads that as TOP.
         */
        public int gravity = -1;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Reads index 0 of the ExpandFlowLayout_Layout styleable, with -1 kept as the default.
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.ExpandFlowLayout_Layout);
            gravity = a.getInt(0, -1);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }
}
