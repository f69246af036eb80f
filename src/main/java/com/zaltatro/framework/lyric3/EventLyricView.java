/*
 * Turns touch input into lyric dragging, flinging, taps and long presses, working on the scroll
 * state it inherits. onTouchEvent sends each action to the down, move and up handlers and feeds
 * every event to a VelocityTracker. resetTouchState clears the gesture after every up or cancel.
 * Once a vertical move passes the touch slop, flingBlocked is set, and each later move shifts
 * scrollOffset through updateSelection and reports the line under the anchor. On release the view
 * either flings with the scroller or snaps to the selected line. lowLimit and highLimit, when not
 * -1, bound both the drag and the fling.
 */
package com.zaltatro.framework.lyric3;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import core.lyric.view.cell.model.LyricLine;

/**
 * 支持手势事件的LRC歌词控件。
 * 
 * 继承自{@link BaseLyricView}
 */
public class EventLyricView extends BaseLyricView {
    /**
     * Scaled system touch slop in pixels; a vertical move must exceed it before a drag starts.
     */
    public float touchSlop;

    /**
     * Minimum speed, in pixels per second, that the release Y velocity must exceed before the view
     * flings instead of snapping.
     */
    public float minFlingVelocity;
    /**
     * Set on release to the bottom of the last cell and used as the velocity cap in
     * computeCurrentVelocity.
     */
    public float flingVelocityScale;

    public int downX, downY;
    /**
     * Position of the active pointer at the last applied move; each move delta is measured from
     * here.
     */
    public int lastMoveX, lastMoveY;

    /**
     * Signed vertical movement of the latest move, positive when the finger goes down;
     * updateSelection subtracts it from scrollOffset.
     */
    public int scrollDeltaY;

    public CheckForLongPress checkForLongPress;
    /**
     * Set when a long click was handled, so handleTapUp does not also fire a click for the same
     * gesture.
     */
    public boolean longPressTriggered;
    public ViewConfiguration viewConfiguration;
    public VelocityTracker velocityTracker;
    /**
     * Pointer that drives the drag; it is reassigned when a second finger goes down or the active
     * finger lifts.
     */
    public int activePointerId;

    public boolean canSlide;
    /** The line under the anchor while the user drags, kept within the pending range. */
    public int selectedIndex;
    /**
     * Master switch; when off, canFling() and canSlide() also report false.
     */
    public boolean canTouch;
    /**
     * onInit turns this off, so a release snaps to a line unless setCanFling(true) is called.
     */
    public boolean canFling;

    /**
     * Extra pixels the scroll may pass above the first allowed line or below the last one; -1
     * means that side has no bound.
     */
    public int lowLimit, highLimit;
    public boolean multiTouch;

    public OnKtvLyricClickListener clickListener;
    public OnKtvLyricSlidingListener slidingListener;

    /**
     * Receives the cell index found by findCellAtY; it is called only for non-negative indices.
     */
    public interface OnKtvLyricClickListener {
        public void onLineLongClick(int index);

        public void onLineClick(int index);

    }

    /**
     * onSlideStart fires once per drag, when the slop is crossed; onSlideTo carries line start
     * times during a drag and on seek.
     */
    public interface OnKtvLyricSlidingListener {
        public void onSlideStart();

        public void onSlideTo(long time);

        public void onSlideToAnimated(long time, boolean animated);
    }

    public EventLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reads the slop and minimum fling velocity from the system ViewConfiguration; both limits
     * start unbounded.
     */
    @Override
    public void onInit() {
        super.onInit();
        this.viewConfiguration = ViewConfiguration.get(getContext());
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
        this.minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        this.canTouch = true;
        this.canSlide = true;
        this.canFling = false;
        this.longPressTriggered = false;
        this.lowLimit = -1;
        this.highLimit = -1;
    }

    @Override
    public void onSeek(long time) {
        // Seeks are only forwarded; with no sliding listener set, this does nothing.
        if (slidingListener != null) {
            slidingListener.onSlideTo(time);
        }
    }
    
    /**
     * onActionUp also calls this, with animated false, when a drag ends without a fling.
     */
    @Override
    public void onPlayTimeChanged(long time, boolean animated) {
        if (slidingListener != null) {
            slidingListener.onSlideToAnimated(time, animated);
        }
    }

    /**
     * 是否可以滚动。
     * 
     * @return true: 可以
     */
    public boolean canFling() {
        return canFling && canTouch;
    }

    /**
     * 是否可以滑动。
     * 
     * @return true: 可以
     */
    public boolean canSlide() {
        return canSlide && canTouch;
    }

    /**
     * 是否支持手势事件（被触摸）
     */
    public boolean isTouchable() {
        // Every condition must hold; with no lyric data or no cells, onTouchEvent skips the
        // gesture code and passes the event to super.
        return lyricData != null && hasData && cellViews != null && cellViews.size() > 0 && canTouch;
    }

    /**
     * 更新选中项
     */
    public final void updateSelection() {
        // Clamps first so the offset never passes the limits; the change reported next is old
        // minus new, which equals the clamped delta.
        scrollDeltaY = clampScrollOffset(scrollDeltaY);
        float deltaOld = scrollOffset;
        setScrollOffset(scrollOffset - scrollDeltaY);
        onScrollOffsetChanged(deltaOld - scrollOffset);
        // The probe Y is the anchor row's middle: startOffset plus half the font height and half
        // the cell margin.
        selectedIndex = findCellIndexAtY(0, startOffset
                + fontHeight / 2.0F + cellMargin / 2.0F);

        // 将选中行限制在允许的范围内
        if (pendingStartIndex != -1 && selectedIndex < pendingStartIndex) {
            selectedIndex = pendingStartIndex;
        }
        if (pendingEndIndex != -1 && selectedIndex > pendingEndIndex) {
            selectedIndex = pendingEndIndex;
        }

        if (shouldAnimateSelection()) {
            scaleCell(selectedIndex, true, false, "startDrag");
        }

        // Reports the clamped line's start time on every applied move, not only when the line
        // changes.
        if (slidingListener != null) {
            LyricLine cell = cellViews.get(selectedIndex);
            if (cell != null) {
                slidingListener.onSlideTo(cell.getStartTime());
            }
        }
    }

    /**
     * 是否滚动后一定要播放。
     */
    public boolean shouldScrollAfterRelease() {
        return true;
    }

    /**
     * 是否滚动中需要变换当前播放行。
     */
    public boolean shouldAnimateSelection() {
        return true;
    }

    public final void onActionDown(MotionEvent e) {
        onTouchDown(e);
        onPointerDown(e);
    }

    /**
     * Each gesture obtains a new VelocityTracker, which resetTouchState recycles.
     */
    public final void onTouchDown(MotionEvent e) {
        downX = (int)e.getX();
        downY = (int)e.getY();
        lastMoveX = downX;
        lastMoveY = downY;
        touching = true;
        activePointerId = MotionEventCompat.getPointerId(e, 0);
        velocityTracker = VelocityTracker.obtain();
        scrollHandler.removeMessages(292);

        // A touch during a running fling first runs any pending scroll task, retargeted to the
        // line at the scroller's current Y, then stops the animation.
        if (!scroller.isFinished()) {
            if (isScrollTaskPending()) {
                needScrollTask = false;
                if (scrollTask != null) {
                    int y = scroller.getCurrY();
                    int index = findLineIndex(y);
                    LyricLine cell = cellViews.get(index);
                    if (cell != null) {
                        scrollTask.line = cell;
                    }
                    scrollTask.run();
                }
            }
            scroller.abortAnimation();
            scrolling = false;
        }
    }

    public void onPointerDown(MotionEvent e) {
    }

    public final void trackVelocity(MotionEvent e) {
        VelocityTracker tracker = velocityTracker;
        if (tracker != null) {
            tracker.addMovement(e);
        }
    }

    /**
     * When the lifted pointer is the active one, the other of the first two pointers takes over:
     * index 0 lifting hands off to index 1, otherwise to index 0. The baseline moves to that
     * finger so the drag does not jump.
     */
    public final void handlePointerUp(MotionEvent e) {
        int index = (e.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int pointerId = e.getPointerId(index);
        if (pointerId == activePointerId) {
            int i = index == 0 ? 1 : 0;
            lastMoveX = (int)e.getX(i);
            lastMoveY = (int)e.getY(i);
            activePointerId = e.getPointerId(i);
        }
    }

    /**
     * During ACTION_POINTER_UP the count still includes the lifting pointer, so two fingers going
     * to one leaves this true.
     */
    public final void updateMultiTouch(MotionEvent ev) {
        multiTouch = ev.getPointerCount() > 1;
    }

    public final void onActionMove(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
        // If the active pointer is gone, pointer 0 is adopted and this event is dropped, including
        // the onPointerMove hook.
        if (pointerIndex == -1) {
            activePointerId = ev.getPointerId(0);
            return;
        } else {
            int y = (int)(multiTouch ? ev.getY(pointerIndex) : ev.getY());
            int x = (int)(multiTouch ? ev.getX(pointerIndex) : ev.getX());
            final int absDeltaY = y - lastMoveY;
            final int absDeltaX = x - lastMoveX;
            // A drag starts only when vertical movement beyond the slop outweighs horizontal
            // movement; the parent is then told not to steal the gesture.
            if (!flingBlocked && Math.abs(absDeltaY) > touchSlop && Math.abs(absDeltaY) > Math.abs(absDeltaX)) {
                //ScrollView等嵌套滑动时，我们判断该行为应该是我们的，不应该拦截。
                requestParentDisallowIntercept(true);

                if (slidingListener != null) {
                    slidingListener.onSlideStart();
                }
                flingBlocked = true;
            }
            // Once dragging, every move applies, however small. Example: lastMoveY 300 and y 280
            // give scrollDeltaY -20, so scrollOffset grows by 20.
            if (flingBlocked) {
                scrollDeltaY = absDeltaY;
                lastMoveY = y;
                lastMoveX = x;
                updateSelection();
                invalidate();
            }
        }
        onPointerMove(ev);
    }

    public void onPointerMove(MotionEvent e) {
    }

    public final void onActionUp(MotionEvent e) {
        onPointerUp(e);
        // ACTION_CANCEL also comes here, so a cancelled drag still flings or snaps.
        if (flingBlocked && canFling() && velocityTracker != null) {
            flingVelocityScale = cellViews.get(cellViews.size() - 1).getBottom();
            // Units of 1000 give pixels per second, capped at the content height.
            velocityTracker.computeCurrentVelocity(1000, flingVelocityScale);
            int velocityY = (int)velocityTracker.getYVelocity(activePointerId);
            if (Math.abs(velocityY) > minFlingVelocity) {
                needScrollTask = true;
                // A successful fling returns early and skips the snap below.
                fling((int)scrollOffset, velocityY);
                return;
            }
        }
        // Snaps to the selected line. It reports the start time unanimated, scrolls by the gap to
        // the line's offsetY, and may call startPlaying with 500L.
        if (flingBlocked) {
            LyricLine line = cellViews.get(selectedIndex);
            if(line != null) {
                this.onPlayTimeChanged(line.getStartTime(), false);
                setScrollOffsetAnimated(cellViews.get(selectedIndex).getOffsetY()
                        - scrollOffset, isNeedScrollAnimation());
                if (shouldScrollAfterRelease()) {
                    startPlaying(line.getStartTime(), 500L);
                }
            }
        }
    }

    public void onPointerUp(MotionEvent e) {
    }

    public final void onTapDown(MotionEvent e) {
        // The delay is the long-press timeout minus the tap timeout, counted from ACTION_DOWN.
        postCheckForLongPress(ViewConfiguration.getTapTimeout(), e.getX(), e.getY());
    }

    public final void handleTapUp(MotionEvent e) {
        // A tap counts as a click only if no drag started and no long press was handled; the
        // pending long-press check is cancelled first.
        if (!flingBlocked && !longPressTriggered && isClickable()) {
            cancelLongPressCheck();
            performClickAt(e.getX(), e.getY());
        }
    }

    /**
     * Runs after every up and cancel. It releases the parent's intercept, recycles the tracker,
     * invalidates the pointer id and cancels any long-press check.
     */
    public final void resetTouchState() {
        requestParentDisallowIntercept(false);
        downX = 0;
        downY = 0;
        scrollDeltaY = 0;
        lastMoveX = 0;
        lastMoveY = 0;
        multiTouch = false;
        flingBlocked = false;
        touching = false;
        longPressTriggered = false;
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        cancelLongPressCheck();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Down, move, up and cancel are consumed here; pointer down and up fall through to super
        // as well.
        if (isTouchable() && canSlide()) {
            switch (e.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    onActionDown(e);
                    trackVelocity(e);
                    onTapDown(e);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    onActionMove(e);
                    trackVelocity(e);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // Cancel takes the release path but skips the tap check.
                    onActionUp(e);
                    trackVelocity(e);
                    resetTouchState();
                    return true;
                case MotionEvent.ACTION_UP:
                    onActionUp(e);
                    trackVelocity(e);
                    handleTapUp(e);
                    resetTouchState();
                    return true;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The newest finger takes over the drag, and the baseline resets to its
                    // position so nothing jumps.
                    activePointerId = MotionEventCompat.getPointerId(e, e.getActionIndex());
                    lastMoveY = (int)e.getY(e.getActionIndex());
                    lastMoveX = (int)e.getX(e.getActionIndex());
                    updateMultiTouch(e);
                    trackVelocity(e);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    handlePointerUp(e);
                    updateMultiTouch(e);
                    trackVelocity(e);
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    public void setCanFling(boolean can) {
        this.canFling = can;
    }

    public void setCanSlide(boolean can) {
        this.canSlide = can;
    }

    public void setCanTouch(boolean can) {
        this.canTouch = can;
    }

    public void setOnKtvLyricClickListener(OnKtvLyricClickListener listener) {
        // Setting the listener also makes the view clickable, which the tap and long-press checks
        // require.
        setClickable(true);
        clickListener = listener;
    }

    public void setOnKtvLyricSlidingListener(OnKtvLyricSlidingListener listener) {
        slidingListener = listener;
    }

    /**
     * Returns -1 without starting when a scroll is already running. Otherwise it returns the index
     * of the line where the fling will stop and points scrollTask at it.
     */
    public int fling(int startScroll, int vY) {
        if (scrolling) {
            return -1;
        }

        scrolling = true;
        int minY, maxY;
        // Lower bound example: if the cells before pendingStartIndex span 120 pixels and lowLimit
        // is 30, minY is 91.
        if (lowLimit != -1) {
            float minStartY = 0;
            if (pendingStartIndex > 0) {
                minStartY = getCellRangeHeight(0, pendingStartIndex - 1);
            }
            minY = (int)(minStartY - lowLimit + 1);
        } else {
            minY = Integer.MIN_VALUE;
        }

        // The upper bound is the height through pendingEndIndex, or the last cell's bottom when no
        // end is set, plus highLimit.
        if (highLimit != -1) {
            float maxEndY = 0;
            if (pendingEndIndex > -1) {
                maxEndY = getCellRangeHeight(0, pendingEndIndex);
            } else {
                maxEndY = cellViews.get(cellViews.size() - 1).getBottom();
            }
            maxY = (int)(maxEndY + highLimit);
        } else {
            maxY = Integer.MAX_VALUE;
        }
        // The velocity is negated because a downward finger motion lowers scrollOffset.
        scroller.fling(0, startScroll, 0, -vY, 0, Integer.MAX_VALUE, minY, maxY);
        int finalY = scroller.getFinalY();
        int index = findLineIndex(finalY);
        LyricLine cell = cellViews.get(index);
        if (cell != null) {
            scrollTask.line = cell;
        }
        invalidate();
        return index;
    }

    /**
     * Returns a delta reduced so the new offset stays within the limits. Example: lowLimit 20, no
     * earlier cells, scrollOffset 10, deltaY 50 gives 30, so the offset becomes -20.
     */
    public final int clampScrollOffset(int deltaY) {
        if (lowLimit == -1 && highLimit == -1) {
            return deltaY;
        }

        if (lowLimit != -1) {
            float finalY = scrollOffset - deltaY;
            float minStartY = 0;
            if (pendingStartIndex > 0) {
                minStartY = getCellRangeHeight(0, pendingStartIndex - 1);
            }

            if (finalY + lowLimit < minStartY) {
                return (int)(scrollOffset + lowLimit - minStartY);
            }
        }

        if (highLimit == -1) {
            return deltaY;
        }

        float posY = scrollOffset - scrollDeltaY;
        float maxEndY = 0;
        if (pendingEndIndex > -1) {
            maxEndY = getCellRangeHeight(0, pendingEndIndex);
        } else {
            maxEndY = cellViews.get(cellViews.size() - 1).getBottom();
        }

        // Past the upper bound, the delta is replaced by one that lands the offset exactly on
        // maxEndY plus highLimit.
        if (posY > maxEndY + highLimit) {
            deltaY = (int)(scrollOffset - maxEndY - highLimit);
        }
        return deltaY;
    }

    /**
     * Walks cumulative cell heights from 0. Example: heights 40, 40, 40 and Y 85 give index 2.
     * Negative Y gives 0, Y past the end gives the last index, and an empty list gives -1.
     */
    public final int findLineIndex(float lineY) {
        if (lineY < 0) {
            return 0;
        }

        float top = 0;
        int maxIndex = cellViews.size() - 1;
        for (int i = 0; i < cellViews.size(); ++i) {
            LyricLine cell = cellViews.get(i);
            if (top <= lineY && lineY < top + cell.getHeight()) {
                return i;
            }
            top += cell.getHeight();
        }
        return maxIndex;
    }

    public final void requestParentDisallowIntercept(boolean disallowIntercept) {
        // The cast requires the parent, when present, to be a ViewGroup.
        ViewGroup parent = (ViewGroup)getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /**
     * Runs on the UI thread after the posted delay; it does nothing once a drag has started, and
     * marks the gesture only if the long click was handled.
     */
    public final class CheckForLongPress implements Runnable {
        public float downX;
        public float downY;

        @Override
        public void run() {
            if (!flingBlocked && performLongClickAt(downX, downY)) {
                longPressTriggered = true;
            }
        }
    }

    public final void postCheckForLongPress(int delay, float x, float y) {
        // One runnable is reused across gestures; each post overwrites its coordinates.
        if (isClickable() && isLongClickable()) {
            longPressTriggered = false;
            if (checkForLongPress == null) {
                checkForLongPress = new CheckForLongPress();
            }
            CheckForLongPress postTask = checkForLongPress;
            postTask.downX = x;
            postTask.downY = y;
            postDelayed(postTask, ViewConfiguration.getLongPressTimeout() - delay);
        }
    }

    public final void cancelLongPressCheck() {
        CheckForLongPress postTask = checkForLongPress;
        if (postTask != null) {
            removeCallbacks(postTask);
        }
    }

    /**
     * Runs the standard performClick, then reports the cell under the point; the result is true if
     * either handled it.
     */
    public boolean performClickAt(float x, float y) {
        boolean result = super.performClick();
        if (clickListener != null) {
            int index = findCellAtY(x, y);
            if (index >= 0) {
                clickListener.onLineClick(index);
                result = true;
            }
        }
        return result;
    }

    public boolean performLongClickAt(float x, float y) {
        // Same pattern as performClickAt, but for long clicks, calling onLineLongClick.
        boolean result = super.performLongClick();
        if (clickListener != null) {
            int index = findCellAtY(x, y);
            if (index >= 0) {
                clickListener.onLineLongClick(index);
                result = true;
            }
        }
        return result;
    }

}
