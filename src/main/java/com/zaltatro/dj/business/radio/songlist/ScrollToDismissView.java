/*
 * Lets a vertical drag slide this layout's content down out of view by setting a negative scrollY
 * between 0 and minus the measured height, and reports the fraction moved to a ScrollListener.
 * dispatchTouchEvent passes events to children until handleTouch decides a drag has started, then
 * sends the children a cancel and moves the content itself through dragBy. On release, a fast
 * enough fling or the settle rule animates the offset back to 0 or on to the full height.
 * Registered interceptors can stop a drag from starting, given the down point and direction.
 */
package com.zaltatro.dj.business.radio.songlist;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class ScrollToDismissView extends FrameLayout {
    public Scroller scroller = new Scroller(getContext());

    public VelocityTracker velocityTracker;

    public int touchSlop;
    public int maxFlingVelocity;
    public int minFlingVelocity;

    public boolean dragging;

    public final float[] lastPoint = new float[2];

    public final float[] downPoint = new float[2];

    /**
     * Lowest allowed scrollY, set to minus the measured height in onMeasure; 0 is the other bound.
     */
    public float maxOffset = 1f;

    public ScrollListener scrollListener;

    /**
     * Kept in registration order; the first one that claims a gesture blocks the drag.
     */
    public final List<Interceptor2> interceptors = new ArrayList<>();

    public ScrollToDismissView(Context context) {
        this(context, null);
    }

    public ScrollToDismissView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollToDismissView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initConfiguration();
    }

    /**
     * Every event is consumed by returning true. Children see events only while not dragging, and
     * velocity is tracked after handleTouch, so the UP event is never added and the release
     * velocity comes from the moves before it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            dragging = false;
        }
        if (!dragging) {
            super.dispatchTouchEvent(ev);
        }
        dragging = handleTouch(ev, lastPoint, dragging, velocityTracker);
        trackVelocity(ev);
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        maxOffset = -getMeasuredHeight();
    }

    public final void initConfiguration() {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        touchSlop = viewConfiguration.getScaledTouchSlop();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
    }

    /**
     * Compares the integer scrollY with maxOffset; true only when the content sits exactly at the
     * full offset, in which case interceptors are skipped.
     */
    public final boolean isFullyScrolled() {
        return getScrollY() == maxOffset;
    }

    public final boolean handleTouch(MotionEvent event, float[] lastPoint, boolean dragging, VelocityTracker velocityTracker) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Raw screen coordinates are used so that scrolling this view's content does not
                // shift the reference points.
                lastPoint[0] = event.getRawX();
                lastPoint[1] = event.getRawY();
                downPoint[0] = event.getRawX();
                downPoint[1] = event.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = event.getRawX();
                float y = event.getRawY();
                // Until a drag starts lastPoint stays at the down point, so dx and dy measure the
                // total movement since touch down.
                float dx = x - lastPoint[0];
                float dy = y - lastPoint[1];
                if (dragging) {
                    dragBy(dx, dy);
                    lastPoint[0] = x;
                    lastPoint[1] = y;
                } else {
                    float absDx = Math.abs(dx);
                    float absDy = Math.abs(dy);
                    // The move must pass the touch slop vertically and be more vertical than
                    // horizontal; with a slop of 24, moving 30 down and 10 across qualifies, while
                    // 20 down does not.
                    if (absDy > touchSlop && absDy > absDx) {
                        // Start dragging unless an interceptor claims the gesture in this direction
                        dragging =
                                !(!isFullyScrolled() && shouldIntercept(downPoint, dy > 0 ? -1 : 1));
                        // Interceptors get -1 for a downward finger move and 1 for upward. Once
                        // dragging, children get a cancel and lastPoint jumps to the current
                        // point, so the slop distance is not applied to the offset.
                        if (dragging) {
                            cancelChildTouch(event);
                            lastPoint[0] = x;
                            lastPoint[1] = y;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (dragging) {
                    if (velocityTracker != null) {
                        // Velocity in pixels per second, capped at the platform maximum; its sign
                        // alone then picks the fling target.
                        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        float yVelocity = velocityTracker.getYVelocity();
                        if (Math.abs(yVelocity) >= minFlingVelocity) {
                            fling(yVelocity);
                        } else {
                            settle();
                        }
                    } else {
                        settle();
                    }
                }
                break;
            }
        }
        return dragging;
    }

    /**
     * A downward finger move lowers scrollY and moves the content down; with height 1000,
     * maxOffset is -1000, and scrollY -200 with dy 50 gives -250, kept within [-1000, 0].
     */
    public void dragBy(float dx, float dy) {
        int scrollY = getScrollY();
        float offset = scrollY - dy;
        if (offset > 0) {
            offset = 0;
        } else if (offset < maxOffset) {
            offset = maxOffset;
        }
        applyOffset(offset);
    }

    /**
     * The tracker is obtained lazily and cleared on each touch down; onDetachedFromWindow recycles
     * it, and the next event obtains a new one.
     */
    public void trackVelocity(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
        if (action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_UP) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
        }
    }

    /**
     * Returns to 0 when under 30% of the way out and completes otherwise; scrollY -250 against
     * maxOffset -1000 gives 0.25, so it springs back.
     */
    public void settle() {
        int scrollY = getScrollY();
        float progress = scrollY / maxOffset;
        animateOffset(progress < .3f);
    }

    /**
     * Upward velocity is negative, so an upward fling returns the content and a downward one
     * carries it to maxOffset.
     */
    public final void fling(float velocityY) {
        animateOffset(velocityY < 0);
    }

    /**
     * Positive offsets are ignored; scrollTo gets the offset truncated to int, while progress uses
     * the float value, from 0 at rest to 1 at maxOffset.
     */
    public final void applyOffset(float offset) {
        if (offset > 0) return;
        scrollTo(0, (int) offset);
        float progress = offset / maxOffset;

        if (scrollListener != null) {
            scrollListener.onOffsetChanged(progress);
        }
    }

    /**
     * The running animator is kept in the view's tag and cancelled before a new one starts, so
     * only one animation drives the offset; any other object stored as the tag makes this cast
     * throw.
     */
    public final void animateOffset(boolean backward) {
        scroller.forceFinished(true);
        ValueAnimator animator = (ValueAnimator) getTag();
        if (animator != null) animator.cancel();
        float offset = getScrollY();
        if (backward) {
            animator = ValueAnimator.ofFloat(offset, 0f);
        } else {
            animator = ValueAnimator.ofFloat(offset, maxOffset);
        }
        animator.addUpdateListener(animation -> applyOffset((Float) animation.getAnimatedValue()));
        animator.setDuration(150L);
        animator.start();
        setTag(animator);
    }

    public final boolean shouldIntercept(float[] downPoint, int direction) {
        for (Interceptor2 interceptor : this.interceptors) {
            if (interceptor.intercepts(downPoint, direction)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An interceptor equal to one already added is skipped.
     */
    public void addInterceptor(Interceptor2 interceptor) {
        if (!interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    /**
     * Sends children a copy of the event turned into ACTION_CANCEL through FrameLayout's own
     * dispatch, bypassing this class's override; the copy is recycled even if dispatch throws.
     */
    public final void cancelChildTouch(MotionEvent event) {
        MotionEvent cancel = MotionEvent.obtain(event);
        try {
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            cancel.recycle();
        }
    }

    /**
     * Gets the raw down point and the direction (-1 finger moving down, 1 up) and returns true to
     * keep the drag from starting.
     */
    public interface Interceptor2 {
        boolean intercepts(float[] downPoint, int direction);
    }

    public void setIScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * progress runs from 0 with no offset to 1 at the full height.
     */
    public interface ScrollListener {
        void onOffsetChanged(float progress);
    }
}
