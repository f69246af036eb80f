/*
 * Lets the user drag an activity's content away to close it. attachToActivity moves the decor
 * view's first child into this layout, and a ViewDragHelper then captures that child when a touch
 * starts on an enabled edge, or anywhere when all-area scrolling is on. DragCallback clamps the
 * drag to the tracked edge's axis, turns the position into scrollPercent, stores it for onLayout
 * and reports progress to the listener. On release the view settles back to 0 or fully out, and
 * reaching 100% finishes the activity, while computeScroll drives the settling and the shade over
 * the uncovered area.
 */
package com.zaltatro.common.swipeback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动关闭页面：包住 Activity 的内容，从选定的边缘（或任意位置，见 setAllAreaCanScroll）拖动内容，
 * 拖过阈值或快速甩动时把页面滑出并关闭 Activity。被忽略的子 View（如横向滑动的列表）里按下时不拦截。
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    public static final int EDGE_BOTTOM = ViewDragHelper.EDGE_BOTTOM;
    /**
     * Every edge at once; the bits come from ViewDragHelper, so they can be combined and tested
     * with &.
     */
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;

    public static final int STATE_IDLE = ViewDragHelper.STATE_IDLE;
    public static final int STATE_DRAGGING = ViewDragHelper.STATE_DRAGGING;
    public static final int STATE_SETTLING = ViewDragHelper.STATE_SETTLING;

    /**
     * Fraction of the content's width or height past which a release with no fling closes the
     * page.
     */
    private static final float DEFAULT_SCROLL_THRESHOLD = 0.3f;
    private static final int MIN_FLING_VELOCITY = 400; // dp/s
    private static final int FULL_ALPHA = 255;
    /**
     * ARGB colour of the shade; drawChild keeps its RGB and scales its alpha byte by scrimOpacity.
     */
    private static final int DEFAULT_SCRIM_COLOR = 0x99000000;

    /** 滑动过程的回调 */
    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onScrollPercentChange(float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    /** 此刻是否允许滑动 */
    public interface SwipeStateListener {
        boolean allowSwipe();
    }

    private final ViewDragHelper dragHelper;
    private final List<View> ignoredViews = new ArrayList<>();
    private final Rect tmpRect = new Rect();

    private Activity activity;
    private View contentView;
    private int edgeFlag = EDGE_LEFT;
    /**
     * Edge of the current drag, set when the view is captured or by scrollToFinishActivity, and 0
     * until the first capture; it stays set after a drag and picks the axis and sign used for
     * clamping, percent, release and shading.
     */
    private int trackingEdge;
    private boolean enabled = true;
    private boolean allAreaCanScroll;
    private float scrollThreshold = DEFAULT_SCROLL_THRESHOLD;
    /**
     * How far the content has moved, as a fraction of its width (left/right) or height (bottom);
     * reaching 1 finishes the activity.
     */
    private float scrollPercent;
    /**
     * Set to 1 - scrollPercent in computeScroll, so the shade fades as the page moves out.
     */
    private float scrimOpacity;
    /**
     * Last position given by the drag helper; onLayout reuses it, so a relayout during a drag
     * doesn't snap the content back to 0.
     */
    private int contentLeft;
    private int contentTop;
    /**
     * True only while onLayout runs, so requestLayout calls caused by placing the child are
     * dropped.
     */
    private boolean inLayout;
    private SwipeListener swipeListener;
    private SwipeStateListener swipeStateListener;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        float density = getResources().getDisplayMetrics().density;
        // 400 dp/s becomes pixels here, e.g. 1200 px/s at density 3; the helper reports release
        // speeds below this as 0.
        dragHelper.setMinVelocity(MIN_FLING_VELOCITY * density);
        setEdgeTrackingEnabled(EDGE_LEFT);
    }

    /**
     * 把 Activity 的内容放进本布局，再把本布局放进 DecorView。
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // No child, or this layout is already attached: nothing is moved, and only the activity
        // reference changes.
        if (decorChild == null || decorChild == this) {
            return;
        }
        // The child is taken out of the decor first, since a view that still has a parent can't be
        // added to another.
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        // The decor now holds this layout, which holds the old content, so each touch on the page
        // passes through here first.
        decor.addView(this);
    }

    /**
     * 可以开始滑动的边缘（EDGE_LEFT、EDGE_RIGHT、EDGE_BOTTOM 的组合）。
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlag = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /**
     * 本次拖动所用的边缘。
     */
    public void setTrackingEdge(int edge) {
        this.trackingEdge = edge;
    }

    public void setEnableGesture(boolean enable) {
        this.enabled = enable;
    }

    /**
     * 为 true 时在任意位置都可以按下开始滑动，否则只能从边缘开始。
     */
    public void setAllAreaCanScroll(boolean allAreaCanScroll) {
        this.allAreaCanScroll = allAreaCanScroll;
    }

    public void setScrollThresHold(float threshold) {
        // Both ends are excluded: 0 and 1.0 throw, 0.5 is accepted.
        if (threshold >= 1.0f || threshold <= 0) {
            throw new IllegalArgumentException("Threshold value should be between 0 and 1.0");
        }
        this.scrollThreshold = threshold;
    }

    public void setSwipeListener(SwipeListener listener) {
        this.swipeListener = listener;
    }

    public void setSwipeStateListener(SwipeStateListener listener) {
        this.swipeStateListener = listener;
    }

    public void addIgnoredView(View view) {
        // Null and views already listed are skipped, so each view is checked once per touch.
        if (view != null && !ignoredViews.contains(view)) {
            ignoredViews.add(view);
        }
    }

    public void removeIgnoredView(View view) {
        ignoredViews.remove(view);
    }

    public void clearIgnoredViews() {
        ignoredViews.clear();
    }

    /**
     * 页面销毁时调用：放开 Activity 与监听者。
     */
    public void release() {
        // Ends any drag or settle first, while the listener and activity are still set, so the end
        // of the motion is still reported before they are dropped.
        dragHelper.abort();
        swipeListener = null;
        swipeStateListener = null;
        activity = null;
    }

    /**
     * 把页面向右滑出并关闭。
     */
    public void scrollToFinishActivity() {
        if (contentView == null) {
            return;
        }
        trackingEdge = EDGE_LEFT;
        // Slides to width + 10 so scrollPercent passes 1 (width 1080 gives 1090/1080 ≈ 1.01) and
        // onViewPositionChanged finishes the activity; invalidate starts computeScroll, which
        // drives the slide.
        dragHelper.smoothSlideViewTo(contentView, contentView.getWidth() + 10, 0);
        invalidate();
    }

    private boolean canSwipe() {
        // The layout's own switch and the optional listener must both allow it; with no listener
        // only the switch counts.
        return enabled && (swipeStateListener == null || swipeStateListener.allowSwipe());
    }

    private boolean isInIgnoredView(MotionEvent event) {
        // Raw coordinates are screen-based, the same space as getLocationOnScreen, so how deep a
        // view is nested doesn't matter.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        int[] loc = new int[2];
        for (View v : ignoredViews) {
            // Hidden views, or views inside a hidden parent, don't block a swipe.
            if (v.getVisibility() != VISIBLE || !v.isShown()) {
                continue;
            }
            v.getLocationOnScreen(loc);
            tmpRect.set(loc[0], loc[1], loc[0] + v.getWidth(), loc[1] + v.getHeight());
            if (tmpRect.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canSwipe() || contentView == null) {
            return false;
        }
        // Only the down is tested; because the down never reaches the helper, the helper records
        // no start point for this gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && isInIgnoredView(event)) {
            return false;
        }
        // An exception from the helper while checking counts as not intercepting, which leaves the
        // event to the children.
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canSwipe() || contentView == null) {
            return false;
        }
        try {
            // An exception here stops handling; otherwise returning true keeps the rest of the
            // gesture coming to this view.
            dragHelper.processTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        inLayout = true;
        if (contentView != null) {
            // Only the content child is placed, at the dragged offset and its measured size,
            // instead of FrameLayout's own placement.
            contentView.layout(contentLeft, contentTop, contentLeft + contentView.getMeasuredWidth(),
                    contentTop + contentView.getMeasuredHeight());
        }
        inLayout = false;
    }

    @Override
    public void requestLayout() {
        // Dropped only while inLayout is set; at any other time the request goes through as usual.
        if (!inLayout) {
            super.requestLayout();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean drawContent = child == contentView;
        boolean ret = super.drawChild(canvas, child, drawingTime);
        // The shade is drawn after the content, and only while a drag or settle is active and some
        // opacity is left.
        if (drawContent && scrimOpacity > 0 && dragHelper.getViewDragState() != STATE_IDLE) {
            int baseAlpha = (DEFAULT_SCRIM_COLOR & 0xff000000) >>> 24;
            // Example: the alpha byte 0x99 is 153; at scrimOpacity 0.7 (30% moved) it becomes 107.
            int alpha = (int) (baseAlpha * scrimOpacity);
            int color = alpha << 24 | (DEFAULT_SCRIM_COLOR & 0xffffff);
            // The clip keeps the shade to the strip the content has uncovered: left of it, right
            // of it, or below it.
            if ((trackingEdge & EDGE_LEFT) != 0) {
                canvas.clipRect(0, 0, child.getLeft(), getHeight());
            } else if ((trackingEdge & EDGE_RIGHT) != 0) {
                canvas.clipRect(child.getRight(), 0, getRight(), getHeight());
            } else if ((trackingEdge & EDGE_BOTTOM) != 0) {
                canvas.clipRect(child.getLeft(), child.getBottom(), getRight(), getHeight());
            }
            canvas.drawColor(color);
        }
        return ret;
    }

    @Override
    public void computeScroll() {
        scrimOpacity = 1 - scrollPercent;
        // continueSettling moves the view one step; while it returns true a new frame is posted,
        // so the settling and the shade keep going.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        /**
         * Armed flag, so onScrollOverThreshold fires once per crossing: it is armed on capture and
         * again when the percent drops back below the threshold, and cleared when the event is
         * sent.
         */
        private boolean overThreshold;

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (child != contentView) {
                return false;
            }
            // When several edges are hit, left wins over right and right over bottom.
            boolean edgeTouched = dragHelper.isEdgeTouched(edgeFlag, pointerId);
            if (edgeTouched) {
                if (dragHelper.isEdgeTouched(EDGE_LEFT, pointerId)) {
                    trackingEdge = EDGE_LEFT;
                } else if (dragHelper.isEdgeTouched(EDGE_RIGHT, pointerId)) {
                    trackingEdge = EDGE_RIGHT;
                } else if (dragHelper.isEdgeTouched(EDGE_BOTTOM, pointerId)) {
                    trackingEdge = EDGE_BOTTOM;
                }
                if (swipeListener != null) {
                    swipeListener.onEdgeTouch(trackingEdge);
                }
                overThreshold = true;
                return true;
            }
            if (allAreaCanScroll) {
                // With no earlier edge, a layout set to right-only tracks right; any other
                // setting, e.g. EDGE_ALL, tracks left.
                if (trackingEdge == 0) {
                    trackingEdge = (edgeFlag & EDGE_RIGHT) != 0 && (edgeFlag & EDGE_LEFT) == 0 ? EDGE_RIGHT : EDGE_LEFT;
                }
                overThreshold = true;
                return true;
            }
            return false;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero result lets the helper drag on this axis; only the left/right bits count,
            // so bottom-only gives 0 and blocks sideways drags.
            return edgeFlag & (EDGE_LEFT | EDGE_RIGHT);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // Likewise, vertical dragging is allowed only if the bottom edge is enabled.
            return edgeFlag & EDGE_BOTTOM;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if ((trackingEdge & EDGE_LEFT) != 0) {
                // E.g. width 1080 and left 324 give 0.3, exactly the default threshold; right
                // drags have a negative left, hence abs.
                scrollPercent = Math.abs((float) left / (contentView.getWidth()));
            } else if ((trackingEdge & EDGE_RIGHT) != 0) {
                scrollPercent = Math.abs((float) left / (contentView.getWidth()));
            } else if ((trackingEdge & EDGE_BOTTOM) != 0) {
                scrollPercent = Math.abs((float) top / (contentView.getHeight()));
            }
            contentLeft = left;
            contentTop = top;
            invalidate();
            if (scrollPercent < scrollThreshold && !overThreshold) {
                overThreshold = true;
            }
            if (swipeListener != null) {
                swipeListener.onScrollPercentChange(scrollPercent);
                // Sent only during a finger drag, not while settling, and only while the flag is
                // armed.
                if (dragHelper.getViewDragState() == STATE_DRAGGING && scrollPercent >= scrollThreshold
                        && overThreshold) {
                    overThreshold = false;
                    swipeListener.onScrollOverThreshold();
                }
            }
            // The isFinishing check stops repeated finish calls as position updates keep arriving;
            // overridePendingTransition(0, 0) skips the exit animation because the page has
            // already slid away.
            if (scrollPercent >= 1 && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int childWidth = releasedChild.getWidth();
            int childHeight = releasedChild.getHeight();
            int left = 0;
            int top = 0;
            if ((trackingEdge & EDGE_LEFT) != 0) {
                // A fling toward the open side, or a release with no speed past the threshold,
                // slides out by width + 10; anything else, a backward fling past the threshold
                // included, returns to 0.
                left = xvel > 0 || (xvel == 0 && scrollPercent > scrollThreshold) ? childWidth + 10 : 0;
            } else if ((trackingEdge & EDGE_RIGHT) != 0) {
                left = xvel < 0 || (xvel == 0 && scrollPercent > scrollThreshold) ? -(childWidth + 10) : 0;
            } else if ((trackingEdge & EDGE_BOTTOM) != 0) {
                // Bottom drags move the content up, so an upward fling (negative yvel) closes the
                // page.
                top = yvel < 0 || (yvel == 0 && scrollPercent > scrollThreshold) ? -(childHeight + 10) : 0;
            }
            // settleCapturedViewAt only starts the motion; invalidate triggers computeScroll,
            // which carries it out.
            dragHelper.settleCapturedViewAt(left, top);
            invalidate();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if ((trackingEdge & EDGE_LEFT) != 0) {
                // Left drags stay within 0..width and right drags within -width..0; with no
                // horizontal edge tracked, the view can't move sideways.
                return Math.min(child.getWidth(), Math.max(left, 0));
            } else if ((trackingEdge & EDGE_RIGHT) != 0) {
                return Math.min(0, Math.max(left, -child.getWidth()));
            }
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if ((trackingEdge & EDGE_BOTTOM) != 0) {
                // Bottom drags stay within -height..0, so the content only moves upward.
                return Math.min(0, Math.max(top, -child.getHeight()));
            }
            return 0;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (swipeListener != null) {
                // Reports the helper's new state with the current percent, e.g. STATE_IDLE once a
                // settle ends.
                swipeListener.onScrollStateChange(state, scrollPercent);
            }
        }
    }
}
