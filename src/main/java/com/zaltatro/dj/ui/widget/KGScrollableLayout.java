/*
 * Vertical layout whose first child is a header that scrolls off the top, while the other
 * children, among them any ViewPager it finds, fill the rest; it measures itself taller by maxY
 * (or measureY) and moves its content with its own scroll offset. dispatchTouchEvent classifies
 * each gesture, drags the content through scrollBy, and on release either starts a Scroller fling
 * or calls settleScroll. computeScroll advances a fling frame by frame through scrollTo, which
 * clamps to minY..maxY unless customListener allows going below minY, and hands leftover fling to
 * ScrollHelper.fling2 at either end. settleScroll can snap to the nearer end and reports
 * onRealStop after release.
 */
package com.zaltatro.dj.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.zaltatro.common.base.ViewPager;

import app.util.LogUtils;
import app.ui.scroll.ScrollHelper;

public class KGScrollableLayout extends LinearLayout {
    public ViewPager childViewPager;
    public Scroller scroller;
    public CustomListener customListener;
    public View headerView;
    /**
     * True while the header is fully scrolled away: curY equals maxY, the upper clamp of scrollTo.
     */
    public boolean isSticked(){
        return curY == maxY;
    }
    /**
     * viewPager是否拦截整个滑动
     */
    public InterceptCallback interceptCallback;

    /**
     * Callbacks consulted by canExceedMinY2 to permit scrolling below minY with a damping divisor,
     * and by settleScroll to report the final stop.
     */
    public interface CustomListener {
        /**
         * top视图是否可以滑动
         */
        boolean canExceedMinY3(int toY, int minY, int deltaY, float[] scrollSpeed);

        /**
         * Called by settleScroll after the finger is up, once per arming; DOWN and every scrollTo
         * re-arm it.
         */
        void onRealStop(int curY, int minY);
    }

    public interface InterceptCallback {
        /**
         * When this returns true, dispatchTouchEvent passes events to the children first and the
         * layout does not drag.
         */
        boolean canIntercept2();
    }

    /**
     * Scroller position seen on the previous computeScroll frame; a downward fling moves by the
     * difference from it.
     */
    public int lastCurY;

    public int getCurY() {
        return curY;
    }

    /**
     * Last y handed to super.scrollTo after clamping; scrollTo keeps it in step with getScrollY().
     */
    public int curY;
    /**
     * Lower clamp for the scroll offset; only customListener can let a drag or fling go below it.
     */
    public int minY = 0;
    public boolean maxYFixed = false;
    /**
     * Upper clamp; onMeasure sets it to the header height unless maxYFixed is true.
     */
    public int maxY = 0;
    public int getMaxY() {
        return maxY;
    }
    /**
     * Extra height added in onMeasure when positive; otherwise maxY is added.
     */
    public int measureY = 0;
    public ScrollHelper helper = new ScrollHelper();
    public boolean disallowIntercept;
    public float downX;
    public float downY;
    public int touchSlop;
    public float rawY;
    public float rawX;
    public int headHeight;
    public int scrollMinY = 10;
    public float downRawX;
    public float downRawY;
    public float rawDeltaY;
    public float rawDeltaX;
    /**
     * 规定滑动方向：上为0，下为1
     */
    public int flingDirection;
    public ScrollListener scrollListener;
    public VelocityTracker velocityTracker;
    public int minFlingVelocity;
    public int maxFlingVelocity;
    /**
     * Lets onInterceptTouchEvent take clearly vertical moves away from children.
     */
    public boolean interceptWhenScrolling = false;
    public int interceptTouchSlop = 10;
    public int sdkVersion;
    public boolean disableScroll = false;
    /**
     * When false, dispatchTouchEvent skips all scroll handling and behaves as a plain
     * LinearLayout.
     */
    public boolean dispatchEventEnable = true;
    public boolean isDragging = false;
    public float lastY;
    /**
     * Guards onRealStop: DOWN and scrollTo set it false, settleScroll sets it true when it
     * reports.
     */
    public boolean realStopNotified = true;
    /**
     * Set false on DOWN and true on UP; settleScroll reports onRealStop only while it is true.
     */
    public boolean touchReleased = true;
    /**
     * Set by pointer down or up events and cleared on DOWN; with dealPointer on, the next drag
     * step is skipped once.
     */
    public boolean lastActionIsPointer = false;

    private void setLastActionIsPointer(boolean b) {
        lastActionIsPointer = b;
    }

    /**
     * 是否处理多指事件
     */
    public boolean dealPointer = false;
    /**
     * 为true时纵向滑动判断不受横纵比例限制
     */
    public boolean dealNoShiftXYLimit = false;
    /**
     * Blocks only the MOVE handling; UP can still fling or settle.
     */
    public boolean disAllowScroll = false;
    public boolean snapEnabled = false;
    /**
     * 吸附的百分比
     */
    public float magnetPercent = 0.1f;

    public float getMagnetPrecent() {
        return magnetPercent;
    }

    /**
     * 是否开启吸附回弹
     */
    public boolean isSnapEnabled() {
        return snapEnabled;
    }

    public int getHeadHeight() {
        return headHeight;
    }

    public KGScrollableLayout(Context context) {
        this(context, null);
    }

    public KGScrollableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Slop and fling limits come from the platform configuration for this context; setTouchSlop
     * can replace the slop later.
     */
    public KGScrollableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.sdkVersion = Build.VERSION.SDK_INT;
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Measurement has run by now, so headerView is set when the pager lookup is retried.
        getChildViewPage();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The header is always the first child; with no children headerView stays null and maxY
        // keeps its previous value.
        headerView = getChildAt(0);
        if (headerView != null) {
            // Measured first, with no height used, so maxY and headHeight are known before
            // super.onMeasure measures all children.
            measureChildWithMargins(headerView, widthMeasureSpec, 0, 0, 0);
            if (!maxYFixed) {
                maxY = headerView.getMeasuredHeight();
            }
            headHeight = headerView.getMeasuredHeight();
        }
        // 高度加上可滑出的部分
        if (measureY > 0) {
            // Example: the parent offers 800 px and the header is 300 px, so with measureY 0 the
            // layout is exactly 1100 px, and with measureY 200 it is 1000 px; the extra is what
            // can scroll above the top.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + measureY, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
        }
    }

    public void setDrawTop(int drawTop) {
        this.drawTop = drawTop;
    }

    /**
     * 绘制时裁剪区域的顶部位置
     */
    public int drawTop;

    @Override
    public void dispatchDraw(Canvas canvas) {
        int saveCount = 0;
        // Clips drawing to the area from drawTop down; the save count lets the restore undo
        // exactly this clip.
        if (drawTop > 0) {
            saveCount = canvas.save();
            canvas.clipRect(0, drawTop, getWidth(), getHeight());
        }
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            // An exception thrown while drawing children goes to LogUtils.handleException instead
            // of propagating, and the clip is still restored.
            LogUtils.handleException(e);
        }
        if (drawTop > 0) {
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Returns the cached pager once found; until then the search reruns on every call, so the
     * header step below runs only on calls made before a pager is cached.
     */
    public ViewPager getChildViewPage() {
        if (childViewPager != null) {
            return childViewPager;
        }
        if (headerView != null) {
            // A clickable header returns true from its own onTouchEvent, so touches on it are
            // consumed there.
            if (!headerView.isClickable()) {
                headerView.setClickable(true);
            }
        }
        //遍历寻找viewpager
        int childCount = getChildCount();
        // The loop does not stop at a match, so with several ViewPager children the last one is
        // kept.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null && child instanceof ViewPager) {
                childViewPager = (ViewPager) child;
            }
        }
        return childViewPager;
    }

    /**
     * 是否为TingMainFragment中的实例，用于输出调试日志
     */
    public final boolean isMainFragment() {
        // Gates the debug Log.e calls: true only with LogUtils.toastEnabled and a String view tag
        // equal to that value.
        return LogUtils.toastEnabled && getTag() != null && (getTag() instanceof String) && "TingMainFragment".equals(getTag());
    }

    @Override
    public void onFinishInflate() {
        // Runs before the first measure, so headerView is still null and only the pager search has
        // effect.
        getChildViewPage();
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only ACTION_MOVE is checked, against downX and downY recorded by dispatchTouchEvent on
        // DOWN.
        if (interceptWhenScrolling) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    float halfwayTmp = Math.abs(downY - event.getY());
                    float halfwayTmpX = Math.abs(downX - event.getX());
                    // Example with interceptTouchSlop 10: 25 px down and 4 px sideways is taken by
                    // this layout; 25 px down and 12 px sideways goes to super.
                    if (halfwayTmp > interceptTouchSlop && halfwayTmpX < interceptTouchSlop) {
                        return true;
                    }
            }
        }

        return super.onInterceptTouchEvent(event);
    }

    public void setDisallowIntercept(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

    public final boolean isInterceptAllowed() {
        // False whenever no callback is set.
        return interceptCallback != null && interceptCallback.canIntercept2();
    }

    /**
     * Direction chosen for the current gesture; starts true on DOWN, so a move that never passes
     * the slop still counts as vertical.
     */
    public boolean isVerticalGesture;

    /**
     * 本次手势的方向是否尚未确定
     */
    public boolean isGestureUndetermined;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Bypasses everything below, including motionEventListener and velocity tracking.
        if (!dispatchEventEnable) {
            if (isMainFragment()) {
                Log.e("jdoe_dispatch", "dispatchEventEnable: " + dispatchEventEnable);
            }
            return super.dispatchTouchEvent(ev);
        }
        // While scrolling is disabled or the callback claims the gesture, children get the event
        // here only. disallowIntercept then stays true, so the MOVE branch does not scroll.
        boolean dispatchedToChildren = disableScroll || isInterceptAllowed();
        if (dispatchedToChildren) {
            if (isMainFragment()) {
                Log.e("jdoe_dispatch", "LauncherCommonUtil.isDraging:  ; disableScroll: " + disableScroll + " ; canIntercept(): " + isInterceptAllowed());
            }
            disallowIntercept = true;
            // 内部事件
            super.dispatchTouchEvent(ev);
        } else {
            disallowIntercept = false;
        }

        if (isMainFragment()) {
            Log.e("jdoe_dispatch", "false");
        }
        float motionX = ev.getX();
        float motionY = ev.getY();
        // Distances from the DOWN point, truncated to whole pixels; the slop and direction tests
        // below use them.
        int shiftX = (int) Math.abs(motionX - downX);
        int shiftY = (int) Math.abs(motionY - downY);
        // Sees every event that reaches this point, before this layout acts on it.
        if (motionEventListener != null) {
            motionEventListener.onMotionEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_OUTSIDE:
                // do nothing
                break;
            case MotionEvent.ACTION_DOWN:
                // Resets per-gesture state; stopping the scroller below halts any fling or snap
                // the touch lands on.
                realStopNotified = false;
                touchReleased = false;
                setLastActionIsPointer(false);
                disallowIntercept = false;
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                isGestureUndetermined = true;
                isVerticalGesture = true;

                downX = motionX;
                downY = motionY;
                lastY = motionY;
                isDragging = false;
                int scrollY1 = getScrollY();
                // Records whether the press lands on the header in content coordinates; UP and
                // CANCEL use atTop to decide whether to cancel children.
                updateAtTop((int) motionY, headHeight, getScrollY());

                // 开始速率检测
                resetVelocityTracker(); // 初始化速率监测器
                velocityTracker.addMovement(ev);
                // 强制停止滑动
                scroller.forceFinished(true);
                // Stopping the scroller ends any snap, so the flag is cleared with it.
                snapping = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Only flags the pointer change; shouldDealPointer reads it in the MOVE branch.
                setLastActionIsPointer(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves count only while this layout is not yielding to children and scrolling is
                // allowed; the velocity tracker is fed just these moves.
                if (!disallowIntercept && !disAllowScroll) {
                    // 捕捉速度
                    ensureVelocityTracker();
                    velocityTracker.addMovement(ev);

                    // 获取纵向分割距离
                    float shiftYReal = lastY - motionY;

                    // Direction is fixed at the first move that passes the slop and kept for the
                    // rest of the gesture.
                    if (isGestureUndetermined) {
                        // Example with touchSlop 8: shiftX 20 and shiftY 1 give a ratio of 0.05,
                        // so horizontal; shiftX 3 and shiftY 12 give 4, so vertical. With shiftX 0
                        // the double division gives Infinity rather than throwing, which counts as
                        // vertical.
                        if (shiftX > touchSlop && (shiftY * 1.0 / shiftX) < 0.1) {
                            isGestureUndetermined = false;
                            isVerticalGesture = false;
                        } else if (shiftY > touchSlop && (shiftY * 1.0 / shiftX) > 0.1) {
                            isGestureUndetermined = false;
                            isVerticalGesture = true;
                        }
                    }

                    // Checked on every move, unlike the direction above; with dealNoShiftXYLimit
                    // only the vertical slop matters.
                    boolean limitShiftXY = dealNoShiftXYLimit ? shiftY > touchSlop : (shiftY > touchSlop && (shiftY * 1.0 / shiftX) > 0.1);

                    if (isMainFragment() ) {
                        if (!limitShiftXY) {
                            Log.e("jdoe1", "shiftY: " + shiftY);
                            Log.e("jdoe1", "shiftX: " + shiftX);
                            Log.e("jdoe1", "mTouchSlop: " + touchSlop);
                        }
                        Log.e("jdoe2", "flag2: " + isVerticalGesture);
                        Log.e("jdoe2", "limitShiftXY: " + limitShiftXY);
                        Log.e("jdoe2", "!isSticked(): " + (!isSticked()) + " mCurY: " + curY + " mMaxY: " + maxY);
                        Log.e("jdoe2", "mHelper.isTop(): " + helper.isAtTop());
                    }

                    // The layout drags only for a vertical gesture past the slop, while
                    // helper.refreshScrollState() is false and either the header is not fully
                    // hidden or helper.isAtTop() is true; the same test guards the block below.
                    isDragging = isVerticalGesture && limitShiftXY && !helper.refreshScrollState() && (!isSticked() || helper.isAtTop());

                    if (isVerticalGesture && limitShiftXY && !helper.refreshScrollState() && (!isSticked() || helper.isAtTop())) {
                        // 需要添加以下语句，否则如果上面的View已经处理了ACTION_MOVE事件，就不能上下滑动
                        if (childViewPager != null) {
                            childViewPager.requestDisallowInterceptTouchEvent(true);
                        }
                        // Right after a pointer change this move is skipped and the flag cleared;
                        // lastY is still updated below, so the next move scrolls from the new
                        // position instead of jumping.
                        if (shouldDealPointer()) {
                            // pointer 松了的启动手势修复
                            setLastActionIsPointer(false);
                        } else {
                            int xUnconsumed = 0;
                            // Positive when the finger moves up; example: lastY 100 and motionY
                            // 97.4 give 2.6, rounded to 3. Negative values are truncated instead,
                            // so -2.6 becomes -2.
                            int yUnconsumed = (int) (shiftYReal + 0.5);
                            scrollBy(xUnconsumed, yUnconsumed);
                            // 将事件从消费的子View中取消掉
                            cancelChildTouches();
                        }
                    }

                    // Updated on every tracked move, even one that did not scroll, so each step
                    // measures only the latest movement.
                    lastY = motionY;
                    rawX = ev.getRawX();
                    rawY = ev.getRawY();

                    rawDeltaX = (int) (rawX - downRawX);
                    rawDeltaY = (int) (rawY - downRawY);


                    if (Math.abs(rawDeltaY) > scrollMinY && Math.abs(rawDeltaY) * 0.1 > Math.abs(rawDeltaX)) {
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                touchReleased = true;
                isDragging = false;
                boolean isFling = false;
                // A fling is considered only for a vertical gesture that moved farther down or up
                // than sideways, past the slop, with the content already scrolled more than the
                // slop; otherwise the position is just settled.
                if (isVerticalGesture && shiftY > shiftX && shiftY > touchSlop && getScrollY() > touchSlop) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    // Pixels per second capped at maxFlingVelocity, with the sign flipped so a
                    // positive value means the finger moved up.
                    float yVelocity = -velocityTracker.getYVelocity();
                    if (Math.abs(yVelocity) > minFlingVelocity) {
                        flingDirection = yVelocity > 0 ? 0 : 1;
                        // An upward fling is skipped when the header is already hidden, and any
                        // fling is skipped while going below minY is allowed and curY is already
                        // under minY.
                        if ((flingDirection != 0 || !isSticked()) && (!canExceedMinY2(0, minY, 0, new float[1]) || curY >= minY)) {
                            // The scroller itself is unbounded; scrollTo clamps each frame during
                            // computeScroll.
                            scroller.fling(0, getScrollY(), 0, (int) yVelocity, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                            scroller.computeScrollOffset();
                            // Seeds the per-frame delta used by the downward branch of
                            // computeScroll.
                            lastCurY = getScrollY();
                            invalidate();
                            isFling = true;
                        }
                    }
                    if (!isFling) {
                        // Without a fling the layout snaps or reports the stop at once.
                        settleScroll();
                    }
                    // If the press began on the header or the header is still partly visible,
                    // children get a CANCEL instead of the UP, so a drag does not end as a click;
                    // the action is restored and the method returns without the normal dispatch
                    // below.
                    if (atTop || !isSticked()) {
                        int action = ev.getAction();
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        boolean ret = super.dispatchTouchEvent(ev);
                        ev.setAction(action);
                        return ret;
                    }
                } else {
                    settleScroll();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                settleScroll();

                // Forwards the cancel and returns early only for a vertical gesture that began on
                // the header and moved past the slop.
                if (isVerticalGesture && atTop && (shiftX > touchSlop || shiftY > touchSlop)) {
                    int action = ev.getAction();
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    boolean ret = super.dispatchTouchEvent(ev);
                    ev.setAction(action);
                    return ret;
                }
                break;
        }

        try {
            // Children already got the event above when dispatchedToChildren is true, so they are
            // not sent it twice; exceptions thrown by them are logged and swallowed.
            if (!dispatchedToChildren) {
                boolean ret = super.dispatchTouchEvent(ev);
            }
        } catch (Exception e) {
            if (LogUtils.toastEnabled)
                LogUtils.debug(tag, "dispatchTouchEvent exception");
            LogUtils.handleException(e);
        }
        // Returning true keeps this layout the target for the whole gesture, whatever the children
        // did with it.
        return true;
    }

    public final boolean shouldDealPointer() {
        return (lastActionIsPointer && dealPointer);
    }

    public final void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    public final void resetVelocityTracker() {
        // Called on DOWN so velocities from an earlier gesture do not carry into this one;
        // ensureVelocityTracker only creates one if missing.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    /**
     * Try to intercept the active touches
     */
    public final void cancelChildTouches() {
        // Used once a drag takes over: clears the pressed state of the children and, on API 19 and
        // above, cancels their pending input events and long presses.
        dispatchSetPressed(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != null) {
                    child.cancelPendingInputEvents();
                    child.cancelLongPress();
                }
            }
        }
    }

    /**
     * The y passed to the latest scrollBy; scrollTo forwards it to scrollListener.
     */
    public int scrollDy;

    @Override
    public void scrollBy(int x, int y) {
        scrollDy = y;
        int scrollY = getScrollY();
        int toY = scrollY + y;

        if (LogUtils.toastEnabled)
            LogUtils.debug(tag, "scrollBy() " + "x: " + x + ", y: " + y + ", scrollY: " + scrollY + ", toY: " + toY + ", maxY: " + maxY + ", minY: " + minY);

        if (toY >= maxY) {  // 如果要滑动到的位置大于最大Y值，就让它保持Y最大时的状态且不能再移动
            toY = maxY;
        } else if (toY <= minY) {   // 如果要滑动到的位置小于最小Y值，就让它保持最小Y时的状态但是可以继续向下移动
            float[] scrollSpeed = {1f};
            boolean exceedMinY = canExceedMinY2(toY, minY, y, scrollSpeed);
            if (exceedMinY) {   // 是否真的需要超过minY值
                // Example: scrollY 0, y -30 and speed 3 give exceedY -10 and toY -10; y -2 gives
                // -0.67, truncated to 0, then forced to -1 so the drag still moves.
                int exceedY = (int) (y / scrollSpeed[0]);
                if (exceedY == 0) {
                    if (y > 0) {
                        exceedY = 1;
                    } else if (y < 0) {
                        exceedY = -1;
                    }
                }
                toY = scrollY + exceedY;

                if (LogUtils.toastEnabled)
                    LogUtils.debug(tag, "scrollBy() canExceedMinY -- toY: " + toY);
            } else {
                toY = minY;
            }
        }

        // super.scrollBy calls scrollTo, which clamps again and updates curY and the listener.
        super.scrollBy(x, toY - scrollY);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every position change re-arms onRealStop for the next settle.
        realStopNotified = false;
        if (LogUtils.toastEnabled)
            LogUtils.debug(tag, "scrollTo() " + "x: " + x + ", y: " + y + ", mCurY: " + curY + ", maxY: " + maxY + ", minY: " + minY);

        if (y >= maxY) {
            y = maxY;
        } else if (y <= minY) { // 如果滑动到了整个控件的顶部，就停下
            // Below minY the target is kept here without damping; the speed result is ignored.
            if (canExceedMinY2(y, minY, y, new float[]{1f})) {
                LogUtils.debug(tag, "scrollTo() canExceedMinY: true");
            } else {
                y = minY;
            }
        }

        curY = y;

        if (scrollListener != null) {
            // During a fling dy still holds the last scrollBy value, since only scrollBy updates
            // it.
            scrollListener.onScroll(curY, maxY, scrollDy);
        }
        super.scrollTo(x, curY);
    }

    /**
     * Returns true only when customListener exists and allows it; only then is the listener's
     * speed copied into scrollSpeed, so the caller's default stands otherwise. scrollDir receives
     * the step size or 0.
     */
    public boolean canExceedMinY2(int toY, int minY, int scrollDir, float[] scrollSpeed) {
        boolean exceedMinY = true;
        float[] newScrollSpeed = {1.0f};

        if (customListener != null && customListener.canExceedMinY3(toY, minY, scrollDir, newScrollSpeed)) {
            scrollSpeed[0] = newScrollSpeed[0];
        } else {
            exceedMinY = false;
        }

        if (LogUtils.toastEnabled)
            LogUtils.debug(tag, "canExceedMinY() toY: " + toY + ", minY: " + minY + ", deltaY: " + scrollDir + ", exceedMinY: " + exceedMinY + ", realScrollSpeed[0]: " + newScrollSpeed[0]);
        return exceedMinY;
    }

    public String tag = "KtvScrollableLayout";

    /**
     * True while settleScroll's snap animation runs; computeScroll then just follows the scroller.
     */
    private boolean snapping;

    @Override
    public void computeScroll() {
        boolean result = scroller.computeScrollOffset();
        if (LogUtils.toastEnabled)
            LogUtils.debug(tag, "computeScroll() " + "001 result: " + result);

        // Once the scroller is finished each draw lands here; settleScroll may start a snap, and
        // after a snap curY sits exactly at minY or maxY, so no second one starts.
        if (!result) {
            snapping = false;
            settleScroll();
            return;
        }

        int scrollY = scroller.getCurrY();
        if (LogUtils.toastEnabled)
            LogUtils.debug(tag, "computeScroll() " + "002 currY: " + scrollY + ", mCurY: " + curY);

        if (snapping) {
            // A snap is followed as is, skipping the fling logic.
            scrollTo(0, scrollY);
            invalidate();
            return;
        }

        if (flingDirection == 0) {
            // Upward fling: once the header is fully hidden, the remaining distance, time and
            // velocity go to helper.fling2 and this scroller stops.
            if (isSticked()) {
                int remainY = difference(scroller.getFinalY(), scrollY);
                //获得估算剩余时间
                int remainingDuration = difference(scroller.getDuration(), scroller.timePassed());
                int velocityY = getFlingVelocity(remainY, remainingDuration);
                helper.fling2(velocityY, remainY, remainingDuration);
                scroller.forceFinished(true);
                return;
            }
            // If the scroller has not moved past curY, the offset is pushed one pixel further so
            // the fling keeps advancing.
            if (scrollY == curY) {
                scrollTo(0, scrollY + 1);
            } else {
                scrollTo(0, scrollY);
            }
        } else {//向下滑动
            // 这个方法判断是否滑动到了最顶部
            if (helper.isAtTop()) {
                // Downward fling while helper.isAtTop() is true: the layout moves by this frame's
                // scroller delta from its current offset, or to the scroller's own position when
                // snap is enabled.
                int deltaY = scrollY - lastCurY;
                int toY = getScrollY() + deltaY;

                if (isSnapEnabled()) {
                    toY = scroller.getCurrY();
                }

                float[] scrollSpeed = {1f};
                boolean exceedMinY = canExceedMinY2(toY, minY, deltaY, scrollSpeed);
                if (exceedMinY) {
                    // A fling coming down from above stops at minY instead of going past it;
                    // example: minY 0, curY 40 and toY -20 give 0 and the scroller stops. It
                    // continues below minY only when curY is already at or below 0.
                    if (toY < minY) {
                        if (curY > 0) {
                            scroller.forceFinished(true);
                            toY = minY;
                            if (LogUtils.toastEnabled)
                                LogUtils.debug(tag, "computeScroll() canExceedMinY -- toY: " + toY);
                        }
                    }
                }

                scrollTo(0, toY);
                // Without permission to go below minY the fling ends once minY is reached.
                if (curY <= minY && !exceedMinY) {
                    scroller.forceFinished(true);
                    return;
                }
            } else if (curY == 0) {// 如果滑动不到最顶部
                // Helper not at top while the layout is at offset 0: the rest of the fling goes to
                // helper.fling2, with the velocity negated for the downward direction.
                int remainY = difference(scroller.getFinalY(), scrollY);
                int remainingDuration = difference(scroller.getDuration(), scroller.timePassed());
                int velocityY = -getFlingVelocity(remainY, remainingDuration);
                helper.fling2(velocityY, remainY, remainingDuration);
                scroller.forceFinished(true);
                return;
            }
            invalidate();
        }


        // Reached only by frames that did not return early, keeping the delta base current.
        lastCurY = scrollY;
    }

    /**
     * Called on UP, CANCEL and whenever the scroller is idle; the snap runs only between the ends
     * and while not dragging.
     */
    public void settleScroll() {
        // 回弹到较近的一端
        if (!isDragging && snapEnabled) {
            if (curY != minY && curY != maxY) {
                int toY;

                // The threshold is minY plus half of maxY - minY. Example: minY 0 and
                // maxY 300, so curY 151 snaps to 300 and 150 snaps to 0. The snap animation takes
                // 400 ms.
                if (curY > minY + (maxY - minY) / 2) {
                    toY = maxY;
                } else {
                    toY = minY;
                }
                // Any fling still running is dropped in favour of the snap.
                scroller.forceFinished(true);
                snapping = true;
                scroller.startScroll(getScrollX(), getScrollY(), getScrollX(), toY - getScrollY(), 400);
                invalidate();
            }
        }
        // Reported once per arming and only after release, so when a snap follows, its scrollTo
        // calls re-arm this and onRealStop comes again when the snap ends.
        if (!realStopNotified && touchReleased && customListener != null) {
            if (LogUtils.toastEnabled)
                LogUtils.debug(tag, "sendRealScrollStop(): onRealStop: mCurY: " + curY + ", minY: " + minY);
            realStopNotified = true;
            customListener.onRealStop(curY, minY);
        }
    }

    /**
     * 判断按下的位置是否落在头部区域内
     *
     * @param touchY     按下的纵坐标
     * @param headHeight 头部高度
     * @param scrollY    当前滚动距离
     */
    public final void updateAtTop(int touchY, int headHeight, int scrollY) {
        // Example: header 300, scrolled 100, touch at 150 gives 250, so atTop is true; a touch at
        // 250 gives 350, false.
        atTop = touchY + scrollY <= headHeight;
    }

    public boolean atTop;

    public final int difference(int minuend, int subtrahend) {
        return minuend - subtrahend;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public final int getFlingVelocity(int remainY, int duration) {
        if (scroller == null) {
            return 0;
        }
        if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return (int) scroller.getCurrVelocity();
        }
        return remainY / duration;
    }

    /*-----------对外配置接口-------------------*/

    /**
     * 当需要viewpager拦截事件时，实现这个接口
     */
    public void setOnInterceptCallback(InterceptCallback interceptCallback) {
        this.interceptCallback = interceptCallback;
    }

    public void setInterceptWhenScrolling(boolean b) {
        interceptWhenScrolling = b;
    }

    public void setInterceptTouchSlop(int touchSlop) {
        this.interceptTouchSlop = touchSlop;
    }

    public void setOnCustomListener(CustomListener customListener) {
        this.customListener = customListener;
    }

    public ScrollHelper getHelper() {
        return helper;
    }

    public void setHelper(ScrollHelper helper) {
        this.helper = helper;
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setDisableScroll(boolean disableScroll) {
        this.disableScroll = disableScroll;
        if (isMainFragment()) {
            Log.e("jdoe_DisableScroll", "disableScroll : " + disableScroll);
        }
    }

    public void setDispatchEventEnable(boolean enable) {
        this.dispatchEventEnable = enable;
        if (isMainFragment()) {
            Log.e("jdoe_DispatchEvent", "dispatchEventEnable : " + enable);
        }
    }

    public void setMaxY(int maxY) {
        // onMeasure replaces this with the header height unless maxYFixed is true.
        this.maxY = maxY;
    }

    public void setTAG(String TAG) {
        this.tag = TAG;
    }

    public void setScrollMinY(int scrollMinY) {
        this.scrollMinY = scrollMinY;
    }

    public void setMeasureY(int measureY) {
        // Takes effect on the next measure.
        this.measureY = measureY;
    }

    public void setTouchSlop(int touchSlop) {
        // Replaces the platform slop used by the direction, drag and fling tests.
        this.touchSlop = touchSlop;
    }

    public void setDealAcitonPointer(boolean dealPointer) {
        this.dealPointer = dealPointer;
    }

    public void setDealAcitonNoShiftXYLimit(boolean dealNoShiftXYLimit) {
        this.dealNoShiftXYLimit = dealNoShiftXYLimit;
    }

    public void setDisAllowScroll(boolean disAllowScroll) {
        this.disAllowScroll = disAllowScroll;
    }

    public void setHandleCancalCus(boolean handleCancelCustomByed) {
    }

    public interface ScrollListener {
        /**
         * scrollLayout滑动进行的回调,用于联动
         *
         * @param currentY 当前滚动位置
         * @param maxY     最大滚动位置
         * @param dy       最近一次scrollBy的偏移量
         */
        void onScroll(int currentY, int maxY, int dy);
    }

    public interface MotionEventListener {
        /**
         * 触摸事件分发时的回调
         *
         * @param ev 触摸事件
         */
        void onMotionEvent(MotionEvent ev);
    }

    /**
     * Receives every event dispatchTouchEvent handles while dispatchEventEnable is true.
     */
    public MotionEventListener motionEventListener;

    public void setOnMotionEventListener(MotionEventListener listener) {
        this.motionEventListener = listener;
    }


}
