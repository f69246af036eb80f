/*
 * Slides its single child sideways by scrolling itself, not by laying it out again. Every scroll,
 * whether from a drag, the Scroller animation or a jump, goes through scrollTo, which passes the
 * offset to the behind view and to the page listener. A touch becomes a drag once it moves past
 * the touch slop from a point canStartDrag allows. On release, determineTargetItem picks an item
 * and setCurrentItem animates to it, with computeScroll stepping the Scroller each frame. When
 * motion stops, onSettled reports closed or opened. Without setCustomViewBehind, clampItem pins
 * everything to item 1 and no drag can start.
 */
package com.zaltatro.dj.playbar;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * The sliding (above) layer of {@link PlayingBarMenu}: it holds the bar's content and slides it
 * sideways to uncover the menu behind it. Item 0 shows the left menu, 1 the content and 2 the
 * secondary (right) menu; which of them can be reached follows the behind view's mode (0 left, 1
 * right, 2 both).
 */
public class PlayingBarCustomViewRight extends ViewGroup {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }

    private static final int MAX_SETTLE_DURATION = 600; // ms
    private static final int MIN_DISTANCE_FOR_FLING = 25; // dips

    /**
     * Eases out: f(t) = (t-1)^5 + 1 maps 0 to 0 and 1 to 1, and already reaches 0.96875 at t =
     * 0.5, so most of the distance is covered early.
     */
    private static final Interpolator QUINTIC = new Interpolator() {
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    public View content;
    public PlayingBarCustomViewLeft viewBehind;
    /**
     * Starts at 1, the closed position with no menu showing.
     */
    public int curItem = 1;
    public Scroller scroller;
    /**
     * True only while this view's Scroller animation runs; completeScroll and a finished
     * computeScroll clear it.
     */
    public boolean scrolling;
    public boolean dragging;
    public boolean slidingEnabled = true;
    public int touchMode = 0;
    /**
     * Last x seen during a drag, used for per-event scroll steps; initialMotionX stays at the down
     * point for the slop test and the total drag distance.
     */
    public float lastMotionX;
    public float initialMotionX;
    public int touchSlop;
    public int minimumVelocity;
    public int maximumVelocity;
    public int flingDistance;
    public VelocityTracker velocityTracker;
    public OnPageChangeListener pageChangeListener;
    public PlayingBarMenu.OnOpenedListener openedListener;
    public PlayingBarMenu.OnClosedListener closedListener;

    public PlayingBarCustomViewRight(Context context) {
        super(context);
        setWillNotDraw(false);
        setFocusable(true);
        scroller = new Scroller(context, QUINTIC);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledPagingTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        // 25 dp in pixels; at density 2.0 this is 50.
        flingDistance = (int) (MIN_DISTANCE_FOR_FLING * context.getResources().getDisplayMetrics().density);
    }

    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(content);
    }

    public View getContent() {
        return content;
    }

    public void setCustomViewBehind(PlayingBarCustomViewLeft behind) {
        viewBehind = behind;
    }

    public void setAboveOffset(int offset) {
        if (content != null) {
            // Only the left padding changes; the other three are kept.
            content.setPadding(offset, content.getPaddingTop(), content.getPaddingRight(), content.getPaddingBottom());
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnOpenedListener(PlayingBarMenu.OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(PlayingBarMenu.OnClosedListener listener) {
        closedListener = listener;
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public void setTouchMode(int mode) {
        touchMode = mode;
    }

    public int getTouchMode() {
        return touchMode;
    }

    public int getCurrentItem() {
        return curItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        // The item is clamped first, so the listener and the scroll target only ever see an
        // allowed item.
        item = clampItem(item);
        boolean changed = curItem != item;
        curItem = item;
        // The listener hears only real changes, but the view scrolls and settles either way.
        if (changed && pageChangeListener != null) {
            pageChangeListener.onPageSelected(item);
        }
        int destX = getDestScrollX(item);
        if (smoothScroll) {
            smoothScrollTo(destX);
        } else {
            // The jump path stops any running animation, moves straight to the target and reports
            // the settled state at once.
            completeScroll();
            scrollTo(destX, 0);
            onSettled();
        }
    }

    /** The items the behind view's mode allows: 0-1 for a left menu, 1-2 for a right one. */
    public int clampItem(int item) {
        // With no behind view, min and max are both 1. Mode 0 allows items 0 to 1, mode 1 allows 1
        // to 2, and mode 2 allows 0 to 2; clampItem(2) in mode 0 returns 1.
        int mode = viewBehind == null ? 0 : viewBehind.getMode();
        int min = (viewBehind == null || mode == 1) ? 1 : 0;
        int max = (viewBehind != null && mode != 0) ? 2 : 1;
        return Math.max(min, Math.min(max, item));
    }

    public int getBehindWidth() {
        return viewBehind == null ? 0 : viewBehind.getBehindWidth();
    }

    public int getDestScrollX(int item) {
        // With a 300 pixel menu, item 0 scrolls to -300, item 2 to 300 and item 1 to 0.
        if (item == 0) {
            return -getBehindWidth();
        }
        if (item == 2) {
            return getBehindWidth();
        }
        return 0;
    }

    public void smoothScrollTo(int x) {
        int sx = getScrollX();
        int dx = x - sx;
        // Already at the target: there is nothing to animate, but the listeners still hear that it
        // settled.
        if (dx == 0) {
            completeScroll();
            onSettled();
            return;
        }
        scrolling = true;
        int width = Math.max(1, getBehindWidth());
        // Duration scales with distance: 150 pixels over a 300 width take 0.5 × 600 + 100 = 400
        // ms, while a full 300 would be 700 and is capped at 600.
        int duration = Math.min(MAX_SETTLE_DURATION, (int) (Math.abs(dx) * 1.0f / width * MAX_SETTLE_DURATION) + 100);
        scroller.startScroll(sx, 0, dx, 0, duration);
        // Schedules a frame, whose draw calls computeScroll to step the animation.
        postInvalidateOnAnimation();
    }

    public void completeScroll() {
        if (scrolling) {
            // Aborting moves the Scroller to its final position, so the scrollTo below jumps
            // straight to the destination.
            scroller.abortAnimation();
            scrolling = false;
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
        }
    }

    /** Tells the listeners where the slide came to rest: item 1 is closed, the others opened. */
    public void onSettled() {
        if (curItem == 1) {
            if (closedListener != null) {
                closedListener.onClosed();
            }
        } else if (openedListener != null) {
            openedListener.onOpened();
        }
    }

    @Override
    public void computeScroll() {
        // Runs during each draw; it keeps asking for frames until the Scroller finishes, then
        // reports the settled state once.
        if (scrolling && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            if (scroller.isFinished()) {
                scrolling = false;
                onSettled();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Calling super first updates getScrollX before the behind view and the listener read the
        // new offset.
        super.scrollTo(x, y);
        if (viewBehind != null) {
            viewBehind.scrollBehindTo(x, y);
        }
        if (pageChangeListener != null) {
            int width = Math.max(1, getBehindWidth());
            // The offset is the scroll as a fraction of the menu width, so -150 over 300 gives
            // -0.5. The position passed is curItem, not the item under the scroll.
            float offset = (float) x / width;
            pageChangeListener.onPageScrolled(curItem, offset, x);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (content != null) {
            content.measure(getChildMeasureSpec(widthMeasureSpec, 0, width),
                    getChildMeasureSpec(heightMeasureSpec, 0, height));
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            completeScroll();
            scrollTo(getDestScrollX(curItem), getScrollY());
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (content != null) {
            // The child always fills this view; sliding comes only from the scroll offset.
            content.layout(0, 0, r - l, b - t);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the shadow and fade land on top of them.
        super.dispatchDraw(canvas);
        if (viewBehind != null && content != null) {
            viewBehind.drawShadow(content, canvas);
            viewBehind.drawFade(content, canvas, Math.abs((float) getScrollX()) / Math.max(1, getBehindWidth()));
        }
    }

    /** Whether a touch starting at x may start a slide in the current touch mode. */
    public boolean canStartDrag(float x) {
        // Touch mode 2 never slides, and mode 1 slides from anywhere. Once a menu is open, a drag
        // may start at any x.
        if (!slidingEnabled || viewBehind == null || touchMode == 2) {
            return false;
        }
        if (curItem != 1 || touchMode == 1) {
            return true;
        }
        // Margin mode: only from the edge that uncovers a menu.
        int threshold = viewBehind.getMarginThreshold();
        int mode = viewBehind.getMode();
        // With width 1080 and threshold 96, mode 0 accepts x ≤ 96, mode 1 accepts x ≥ 984, and
        // mode 2 accepts either band.
        return (mode != 1 && x <= threshold) || (mode != 0 && x >= getWidth() - threshold);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // The end of a gesture clears the drag so the next one starts fresh.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragging = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            lastMotionX = initialMotionX = ev.getX();
            dragging = false;
            if (!canStartDrag(ev.getX())) {
                return false;
            }
            // A touch during the animation stops it at its destination; the settled report it
            // would have made is sent here instead.
            boolean wasScrolling = scrolling;
            completeScroll();
            if (wasScrolling) {
                onSettled();
            }
        } else if (action == MotionEvent.ACTION_MOVE && !dragging && canStartDrag(initialMotionX)) {
            // Slop is measured from the down point. lastMotionX is reset so the first scroll step
            // leaves out the slop distance.
            if (Math.abs(ev.getX() - initialMotionX) > touchSlop) {
                dragging = true;
                lastMotionX = ev.getX();
            }
        }
        // Returning true takes the rest of the gesture away from the children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Rejects gestures whose down point canStartDrag refuses; initialMotionX comes from the
        // down seen in onInterceptTouchEvent or in this method.
        if (!dragging && !canStartDrag(initialMotionX)) {
            return false;
        }
        // Obtained lazily and released in endDrag, so only one tracker exists per gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                completeScroll();
                lastMotionX = initialMotionX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX();
                if (!dragging && Math.abs(x - initialMotionX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving left raises the scroll: from scroll 0 with last x 500, a
                    // move to 480 gives 20.
                    float scrollX = getScrollX() + lastMotionX - x;
                    lastMotionX = x;
                    // Bounds come from the allowed items; in mode 0 with a 300 pixel menu the drag
                    // is held between -300 and 0.
                    float left = getDestScrollX(clampItem(0));
                    float right = getDestScrollX(clampItem(2));
                    scrollTo((int) Math.max(left, Math.min(right, scrollX)), getScrollY());
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Units of 1000 give pixels per second, capped at the system's maximum fling
                    // speed.
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocity = (int) velocityTracker.getXVelocity();
                    int totalDelta = (int) (ev.getX() - initialMotionX);
                    // setCurrentItem clamps the chosen item, so a fling past the last allowed item
                    // stays on it.
                    setCurrentItem(determineTargetItem(velocity, totalDelta), true);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A cancelled drag returns to the item it started from.
                    setCurrentItem(curItem, true);
                }
                endDrag();
                break;
            default:
                break;
        }
        // Past the first check, every event is consumed.
        return true;
    }

    /** A fling past the fling distance moves one item its way; a slow drag settles on the nearer one. */
    public int determineTargetItem(int velocity, int deltaX) {
        // A fling needs both enough distance and enough speed. A positive velocity, the finger
        // moving right, goes one item lower: from item 1, velocity 2000 and distance 100 give item
        // 0.
        if (Math.abs(deltaX) > flingDistance && Math.abs(velocity) > minimumVelocity) {
            return velocity > 0 ? curItem - 1 : curItem + 1;
        }
        int width = Math.max(1, getBehindWidth());
        // Converts the scroll to an item position. A scroll of -200 over 300 gives about 0.33,
        // which rounds to item 0; a scroll of -100 gives about 0.67, which rounds to 1.
        float position = (float) getScrollX() / width + 1;
        return Math.round(position);
    }

    public void endDrag() {
        dragging = false;
        if (velocityTracker != null) {
            // The tracker goes back to the platform pool and the field is cleared, so the next
            // gesture obtains a new one.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
