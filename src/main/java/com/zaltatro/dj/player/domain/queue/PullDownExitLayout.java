/*
 * Lets the user drag the content area down with a finger and, on release, either slides it fully
 * out of view or springs it back, then posts an exit event once the slide-out has finished. All
 * movement goes through the view's own scroll offset: a negative scrollY shifts the content down,
 * and performDrag clamps the offset so it never goes above zero. onInterceptTouchEvent and
 * onTouchEvent share the down point, lastMotionY, isDragging and the velocity tracker. A drag ends
 * in performFling, which starts the OverScroller, and computeScroll then applies that scroller
 * frame by frame. initConfig, run from onFinishInflate, must have created the scroller before any
 * touch event or computeScroll call arrives.
 */
package com.zaltatro.dj.player.domain.queue;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.zaltatro.android.common.widget.CommonCorneRelativeLayout;

import de.greenrobot.event.EventBus;

import app.util.LogUtils;
import app.event2.MarkerEventOne;

public class PullDownExitLayout extends CommonCorneRelativeLayout {

    /**
     * When false, both touch callbacks return the superclass result straight away and do none of
     * the tracking below.
     */
    public boolean pullDownEnabled;
    /**
     * Set once a gesture passes the slop test; resetTouchState clears it at the end of each
     * gesture.
     */
    public boolean isDragging;
    public int mTouchSlop;
    public View contentArea;
    public OverScroller scroller;
    /**
     * Y of the previous drag step; performDrag scrolls by the difference from this value and then
     * overwrites it.
     */
    public float lastMotionY;
    public VelocityTracker velocityTracker;
    public int mMinimumVelocity;
    public int mMaximumVelocity;
    public int mMinimumFlyingDistance;
    /**
     * -1 means no pointer is tracked; every ACTION_DOWN sets it from the pointer at index 0.
     */
    public int mActivePointerId = -1;
    /**
     * Makes notifyExit fire once per slide-out: performFling clears it before each hide and
     * computeScroll sets it when the end is reached.
     */
    public boolean exitNotified = false;
    /**
     * Down point of the current gesture; the slop test and the fling distance are measured from
     * here, not from the previous move.
     */
    public float touchDownY;
    public float touchDownX;
    public Context mContext;

    public PullDownExitLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullDownExitLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pullDownEnabled = true;
        mContext = context;
    }

    /**
     * When the finger moves down, y rises, so deltaY is negative and scrollY goes negative, which
     * shifts the content down. Example: lastMotionY 100, y 130 and scrollY 0 give deltaY -30 and
     * targetY -30. Moving back up to y 90 from scrollY -30 gives targetY +10, which is clamped to
     * 0. Always returns true.
     */
    public final boolean performDrag(float y) {
        float deltaY = lastMotionY - y;
        lastMotionY = y;
        float oldScrollY = getScrollY();
        int targetY = (int) (oldScrollY + deltaY);
        if (LogUtils.toastEnabled) {
            LogUtils.debug("PullDownExitLayout", "performDrag: " +
                    "oldScrollY=" + oldScrollY + " deltaY=" + deltaY + " targetY=" + targetY +
                    " mContentAreaY()=" + getContentArea().getY() + " mContentAreaX()=" + getContentArea().getX());
        }
        scrollTo(0, Math.min(0, targetY));
        return true;
    }


    /**
     * Chooses between slide-out and spring-back from the release point and the tracked velocity,
     * then starts a 360 ms scroll that computeScroll drives.
     */
    public final void performFling(float y) {
        // 满足滑出条件则滑出，否则恢复位置
        boolean justHide = false;

        // 计算当前速度
        velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
        // Units of 1000 give pixels per second, capped at mMaximumVelocity; a positive Y velocity
        // means the finger was moving down.
        float yVelocity = velocityTracker.getYVelocity();
        // A fast downward release hides only if the finger has also travelled more than
        // mMinimumFlyingDistance from the down point, measured as an absolute distance, so a quick
        // flick of a few pixels springs back.
        if (yVelocity > mMinimumVelocity &&
                (Math.abs(y - touchDownY) > mMinimumFlyingDistance)) {
            justHide = true;
        } else if ((y - touchDownY) > (getContentArea().getHeight() / 2)) {
            // 不管速度，只要超过一半区域就进行滑动关闭
            justHide = true;
        }

        int scrollY = getScrollY();
        if (LogUtils.toastEnabled) {
            LogUtils.debug("PullDownExitLayout", "performFling: " + "needHide=" + justHide + " scrollY=" + scrollY +
                    " ContentAreatH=" + getContentArea().getHeight() + " yVelocity=" + yVelocity + " mMinimumFlyingDistance=" + mMinimumFlyingDistance + " targetY=" + (getContentArea().getHeight() - scrollY));
        }
        // On the hide path exitNotified is cleared first, so this slide-out can notify even if an
        // earlier one already did.
        if (justHide) {
            // 直接全部滑动出屏幕
            exitNotified = false;
            // Scrolls from the current offset to minus the content height. Example: height 800 and
            // scrollY -200 give dy -600, ending at -800, where computeScroll fires notifyExit.
            scroller.startScroll(0, scrollY, 0, -getContentArea().getHeight() - scrollY, 360);

        } else {
            //恢复到默认状态
            scroller.startScroll(0, scrollY, 0, -scrollY, 360);
        }
        // Starts the frame loop; computeScroll runs as part of drawing, so without this request it
        // would wait for some other redraw.
        ViewCompat.postInvalidateOnAnimation(this);

    }

    /**
     * Scales the touch thresholds to the device and builds the scroller; at density 3, the 25 dp
     * fling distance becomes 75 px.
     */
    public final void initConfig() {
        ViewConfiguration configuration = ViewConfiguration.get(mContext);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mMinimumFlyingDistance = (int) (25 * mContext.getResources().getDisplayMetrics().density);
        scroller = new OverScroller(mContext);
    }

    /**
     * Ends a gesture by zeroing the down point and drag state and dropping the tracker, so the
     * next event obtains a fresh one through ensureVelocityTracker.
     */
    public final void resetTouchState() {
        touchDownY = touchDownX = lastMotionY = 0;
        isDragging = false;
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker = null;
        }
    }

    public final void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * When the tracked finger lifts, the other of the first two pointers takes over. lastMotionY
     * jumps to its Y so the next drag step does not leap, and clearing the tracker keeps both
     * fingers' samples out of one velocity.
     */
    public final void handlePointerUp(MotionEvent ev) {
        int pointerIndex = ev.getActionIndex();
        int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastMotionY = ev.getY(newPointerIndex);
            mActivePointerId = ev.getPointerId(newPointerIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }


    /**
     * Each call advances the scroller, applies its Y and asks for another frame, until the
     * scroller reports it is finished.
     */
    @Override
    public void computeScroll() {
        if (!scroller.isFinished()) {
            if (scroller.computeScrollOffset()) {

                int currScrollY = scroller.getCurrY();

                LogUtils.trace("PullDownExitLayout", "computeScroll-currScrollY: " + currScrollY + " mContentAreaH=" + getContentArea().getHeight());

                scrollTo(0, currScrollY);
                // startScroll ends at exactly scrollY plus dy, so a hide lands on minus the
                // content height and matches here, while a spring-back ends at 0.
                if (Math.abs(currScrollY) == getContentArea().getHeight() &&
                        !exitNotified) {
                    exitNotified = true;
                    notifyExit();
                }
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    /**
     * Posts a MarkerEventOne to the default EventBus; any reaction to the exit comes from its
     * subscribers.
     */
    public void notifyExit() {
        EventBus.getDefault().post(new MarkerEventOne());
    }

    /**
     * Falls back to this view when no content area has been set, so heights and coordinates then
     * come from the layout itself.
     */
    public View getContentArea() {
        if (contentArea == null) {
            contentArea = this;
        }
        return contentArea;
    }

    public void setContentArea(View contentArea) {
        this.contentArea = contentArea;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initConfig();
    }

    public void setPullDownExitEnable(boolean enable) {
        pullDownEnabled = enable;
    }

    /**
     * Watches each gesture on its way to the children and claims it only for a mostly vertical
     * downward drag past the touch slop; once this returns true, the rest of the gesture goes to
     * onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pullDownEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        final int action = ev.getActionMasked();
        float curX = ev.getX();
        float curY = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stops any running slide so the new finger takes over from the current offset
                // instead of fighting the animation.
                scroller.abortAnimation();

                touchDownX = curX;
                touchDownY = curY;
                lastMotionY = curY;

                mActivePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:


                if (mActivePointerId != -1) {
                    int activePointerIndex = ev.findPointerIndex(mActivePointerId);
                    final float curActiveX = ev.getX(activePointerIndex);
                    final float curActiveY = ev.getY(activePointerIndex);
                    float deltaY = curActiveY - touchDownY;
                    float distanceX = Math.abs(curActiveX - touchDownX);
                    float distanceY = Math.abs(deltaY);

                    if (LogUtils.toastEnabled) {
                        LogUtils.debug("PullDownExitLayout", "onInterceptTouchEvent: " +
                                "distanceY=" + distanceY  + " distanceX=" + distanceX + " mTouchSlop=" + mTouchSlop +
                                " deltaY=" + deltaY + " mLastMotionY=" + lastMotionY + " y=" + curActiveY);
                    }


                    // Until a drag starts, lastMotionY follows every move, while the slop is
                    // measured against the down point. Resetting lastMotionY makes the first
                    // performDrag move by 0.
                    if (!isDragging) {
                        lastMotionY = curActiveY;
                    }

                    // 上下滑动距离比左右大且向下滑动时才拦截滑动事件
                    if (distanceY > distanceX && distanceY > mTouchSlop) {
                        // Upward drags are left to the children; deltaY > 0 means the finger is
                        // below its down point.
                        if (deltaY > 0 && performDrag(curActiveY)) {
                            isDragging = true;
                            return true;
                        }
                    }

                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Only a gesture already marked as dragging is flung here.
                if (isDragging) {
                    performFling(curY);
                }
                resetTouchState();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(ev);
                break;

        }
        // Fed after the switch, so on up or cancel the tracker freshly obtained after
        // resetTouchState receives that final event.
        ensureVelocityTracker();
        velocityTracker.addMovement(ev);
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Unlike the intercept path, this starts a drag in either vertical direction, but
     * performDrag's clamp stops upward motion from moving the content above its rest position.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullDownEnabled) {
            return super.onTouchEvent(ev);
        }
        final int action = ev.getActionMasked();
        final float curX = ev.getX();
        final float curY = ev.getY();

        // Fed before the switch, so the velocity that performFling reads on ACTION_UP includes the
        // release event.
        ensureVelocityTracker();
        velocityTracker.addMovement(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();


                touchDownX = curX;
                touchDownY = curY;
                lastMotionY = curY;

                mActivePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:

                int activePointerIndex = ev.findPointerIndex(mActivePointerId);
                final float y = ev.getY(activePointerIndex);
                if (!isDragging) {
                    if (activePointerIndex == -1) {
                        break;
                    }
                    final float x = ev.getX(activePointerIndex);


                    float deltaY = y - touchDownY;
                    // Kept in step with the finger until the drag begins, so the first performDrag
                    // call scrolls by 0 rather than by the whole slop distance.
                    lastMotionY = y;

                    float distanceX = Math.abs(x - touchDownX);
                    float distanceY = Math.abs(deltaY);

                    if (LogUtils.toastEnabled) {
                        LogUtils.debug("PullDownExitLayout", "onTouchEvent: " +
                                "distanceY=" + distanceY  + " distanceX=" + distanceX + " mTouchSlop=" + mTouchSlop + " deltaY=" + deltaY);
                    }

                    // 上下滑动距离比左右大时才开始响应滑动事件
                    if (distanceY > distanceX && distanceY > mTouchSlop) {
                        isDragging = true;
                    }
                }

                // A drag step consumes the move without passing it to the superclass.
                if (isDragging && performDrag(y)) {
                    return true;
                }


                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Runs even when no drag has started; with scrollY 0 and no hide condition met,
                // the spring-back scroll covers 0 pixels.
                performFling(curY);
                resetTouchState();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(ev);
                break;
        }

        // On ACTION_DOWN this result decides whether the rest of the gesture reaches this view.
        boolean res = super.onTouchEvent(ev);
        if (LogUtils.toastEnabled) {
            LogUtils.debug("PullDownExitLayout", "onTouchEvent: action=" + ev.getAction() + " result=" + res);
        }
        return res;
    }
}
