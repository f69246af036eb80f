/*
 * A vertical nested-scrolling parent that lets its content slide up by at most scrollRange pixels
 * before a nested scrolling child moves, and raises its own layout height by the same amount.
 * onNestedPreScroll takes the child's drag deltas first and sends them through scrollBy into
 * scrollTo, which clamps the offset and calls updateHeight before scrolling. baseHeight is
 * captured on the first measure, and scrollRange comes from setNestScrollParams; while it is 0,
 * every offset clamps to 0. Flings are left to the child.
 */
package com.zaltatro.android.priribex.kuqunchat.guess.widget;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * 嵌套滑动父视图（部分内容折叠效果）
 */
public class PririBexNestScrollSimpleLayout extends LinearLayout implements NestedScrollingParent{

    /**
     * Records the accepted nested-scroll axes for this view; the accept and stop callbacks forward
     * to it.
     */
    public NestedScrollingParentHelper parentHelper;
    /**
     * Drives computeScroll: while it reports an active animation, its current Y is applied through
     * scrollTo.
     */
    public OverScroller scroller;

    /** 最大可滑动距离 */
    public int scrollRange;

    /** 基本高度，控件最大高度 = 基本高度 + 最大可滑动距离 */
    public int baseHeight;

    public PririBexNestScrollSimpleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public PririBexNestScrollSimpleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Called from both constructors, so the helper and scroller exist before any nested scroll or
     * computeScroll call.
     */
    public void init() {
        parentHelper = new NestedScrollingParentHelper(this);
        scroller     = new OverScroller(getContext());
    }

    @Override
    public void scrollTo(int x, int y) {

        // Clamps to 0..scrollRange; e.g. with scrollRange 200, -30 becomes 0 and 250 becomes 200.
        if (y < 0) y = 0;
        if (y > scrollRange) y = scrollRange;

        // Skipping an unchanged offset avoids a new layout pass from updateHeight on repeated
        // calls at a boundary.
        if (y != getScrollY()) {
            // 修正控件的高度，使其能够完整显示出来
            updateHeight(y);

            super.scrollTo(x, y);
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while the animation runs, and invalidate requests
        // another frame, so this repeats until the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only the first measured height is kept, so later measures after updateHeight has
        // enlarged the view don't raise the base.
        if (baseHeight == 0) baseHeight = heightSize;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts any nested scroll that includes the vertical axis and declines horizontal-only
        // scrolls.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {

        // 向上滑动
        boolean isUpScroll   = dy > 0 && getScrollY() < scrollRange;

        // 向下滑动
        boolean isDownScroll = dy < 0 && getScrollY() > 0 && !ViewCompat.canScrollVertically(target, -1);

        // 父控件消费滑动
        if (isUpScroll || isDownScroll) {
            // Upward drags are taken until the offset reaches scrollRange. Downward drags are
            // taken only once the child can't scroll further up, so the child shows its own top
            // before this view slides back. The whole dy is reported as consumed, so the child
            // doesn't move for this delta.
            scrollBy(0, dy);
            consumed[1] = dy;
        }
    }

    /**
     * Leftover child scroll is ignored, so only pre-scroll moves this view.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {}

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Flings are not intercepted before or after the child, so they only move the child.
        return false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onStopNestedScroll(View child) {
        parentHelper.onStopNestedScroll(child);
    }

    /**
     * Sets the height to baseHeight + y, limited to the range baseHeight..baseHeight +
     * scrollRange; e.g. with baseHeight 600 and scrollRange 200, y 150 gives 750 and y 300 gives
     * 800. Does nothing before layout params are assigned.
     */
    public final void updateHeight(int y) {
        if (getLayoutParams() != null) {
            int height = baseHeight;
            int newHeight = baseHeight + y;
            if (newHeight >= baseHeight) {
                if (newHeight > baseHeight + scrollRange) {
                    height = baseHeight + scrollRange;
                } else {
                    height = newHeight;
                }
            }
            getLayoutParams().height = height;
            // Reassigning the params is what requests a new layout with the changed height.
            setLayoutParams(getLayoutParams());
        }
    }

    /**
     * Sets how far the content may slide; offsets are clamped against it, so it must be set before
     * nested scrolling starts.
     */
    public void setNestScrollParams(int scrollRange) {
        this.scrollRange = scrollRange;
    }
}
