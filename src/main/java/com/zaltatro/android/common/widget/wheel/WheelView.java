/*
 * Draws a vertical picker from a private LinearLayout of item views for the rows around
 * currentItem. The views come from the adapter and are recycled through WheelRecycler, and the
 * layout is drawn shifted so that the current row sits in the middle, moved by scrollingOffset.
 * Finger drags and fling frames both feed doScroll, which adds pixels to scrollingOffset and moves
 * currentItem each time the offset passes half a row. When a drag or fling ends, justify animates
 * the leftover offset to zero. Listeners hear one start when scrolling begins and one finish when
 * the offset settles, and adapter changes arrive through dataObserver and rebuild the rows at the
 * next draw.
 */
package com.zaltatro.android.common.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import app.wheel.IntRange;
import app.wheel.OnWheelScrollListener;
import app.wheel.WheelRecycler;
import app.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker wheel: shows visibleItems rows of its adapter's items with the current item in the
 * middle (marked by the centre drawable), scrolled by dragging and flinging, and always coming to
 * rest on an item. A cyclic wheel wraps around after its last item.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /** Extra rows built above and below the visible ones, so a scroll never shows a gap. */
    private static final int EXTRA_ROWS = 1;
    /**
     * Offsets within this many pixels count as settled: a fling stops this close to its end, and
     * justify sets the offset to zero instead of animating.
     */
    private static final int MIN_DELTA_FOR_SCROLLING = 1;
    /**
     * Length in milliseconds of the justify animation.
     */
    private static final int SCROLL_DURATION = 400;

    /**
     * Adapter index of the row drawn in the middle. setCurrentItem and doScroll keep it within [0,
     * count) on either kind of wheel.
     */
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Cached pixel height of one row. A value of 0 means it must be read again, which onMeasure
     * and invalidateWheel(true) force.
     */
    private int itemHeight = 0;
    private boolean cyclic = false;
    private Drawable centerDrawable;
    private WheelViewAdapter viewAdapter;

    private LinearLayout itemsLayout;
    /**
     * Adapter index of the first child in itemsLayout. It may be negative or past the end when
     * those rows are empty padding items.
     */
    private int firstItem;
    private final WheelRecycler recycler = new WheelRecycler(this);

    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    /**
     * Pixels by which the rows are shifted from their resting place, positive meaning moved down.
     * doScroll keeps it to about half a row by moving currentItem instead.
     */
    private int scrollingOffset;
    /**
     * Set by the first scroll and cleared by finishScrolling, so each scroll is reported to
     * listeners once at its start and once at its end.
     */
    private boolean scrollingPerformed;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * The Scroller Y read on the previous animation frame. Its difference from the new Y is the
     * step passed to doScroll; it is reset to 0 whenever a new fling or justify starts at Y 0.
     */
    private int lastScrollY;
    /**
     * Finger Y at the last move that actually scrolled.
     */
    private float lastTouchedY;

    /**
     * A content change keeps the cached views; an invalidation drops them, together with the
     * cached row height and the offset.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel(false);
        }

        @Override
        public void onInvalidated() {
            invalidateWheel(true);
        }
    };

    /**
     * One frame of a fling: moves the rows by the Scroller's progress since the last frame and
     * posts itself again until the fling is over.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            // onFling negates the velocity, so an upward fling makes currY grow and delta
            // negative. doScroll then moves the rows up, following the finger.
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            // Ends the fling once it is within a pixel of its final Y instead of waiting for the
            // Scroller; justify then settles on a row.
            if (Math.abs(currY - scroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING) {
                scroller.forceFinished(true);
                more = false;
            }
            if (more) {
                postOnAnimation(this);
            } else {
                justify();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        // The detector is only used to spot flings. onDown returns true so it keeps following the
        // gesture, and onScroll does nothing because ACTION_MOVE in onTouchEvent already moves the
        // rows.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // The largest int, which makes the fling range unlimited in practice. A non-cyclic
                // wheel is held at its ends by doScroll instead.
                int maxY = 0x7FFFFFFF;
                scroller.fling(0, lastScrollY, 0, (int) -velocityY, 0, 0, -maxY, maxY);
                startScrolling();
                // Drops any pending frame so that only one scrollStep loop runs.
                removeCallbacks(scrollStep);
                postOnAnimation(scrollStep);
                return true;
            }
        });
        // With long press enabled, holding the finger still could end in a long press, and
        // GestureDetector reports no fling after one.
        gestureDetector.setIsLongpressEnabled(false);
    }

    // ------------------------------------------------------------------ settings

    public void setViewAdapter(WheelViewAdapter adapter) {
        // Stops the old adapter's changes from reaching this wheel; invalidateWheel(true) below
        // then discards views built by that adapter.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel(true);
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidateWheel(false);
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setVisibleItems(int count) {
        // At least one row, so the division by visibleItems in getItemHeight never divides by
        // zero.
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    /** Drawable marking the row of the current item. */
    public void setCenterDrawable(Drawable drawable) {
        centerDrawable = drawable;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Shows item index as the current item (wrapped around on a cyclic wheel, else clamped). */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Example with count 10: index -3 wraps to ((-3 % 10) + 10) % 10 = 7 on a cyclic
            // wheel, and is clamped to 0 otherwise.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        // Also clears a half-scrolled offset when the index itself is unchanged. Listeners are not
        // called here.
        if (index != currentItem || scrollingOffset != 0) {
            scrollingOffset = 0;
            currentItem = index;
            invalidate();
        }
    }

    /**
     * Rebuilds the item views at the next draw; with clearCaches the recycled views are dropped too
     * (e.g. when their look changes).
     */
    public void invalidateWheel(boolean clearCaches) {
        // Besides dropping views, this resets the row height so it is measured again from the new
        // views.
        if (clearCaches) {
            recycler.clearAll();
            if (itemsLayout != null) {
                itemsLayout.removeAllViews();
            }
            scrollingOffset = 0;
            itemHeight = 0;
        } else if (itemsLayout != null) {
            recycler.recycleItems(itemsLayout, firstItem, new IntRange());
        }
        invalidate();
    }

    // ------------------------------------------------------------------ layout and drawing

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int getItemHeight() {
        // Uses the cached height, then the measured height of the first child, and only then an
        // estimate from the view's height. For example, 250 px and 5 visible rows give 50. The
        // estimate is not cached and is never below 1, so doScroll can divide by it.
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
            if (itemHeight != 0) {
                return itemHeight;
            }
        }
        return Math.max(1, getHeight() / visibleItems);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The item views must exist before the first child's height can be measured.
        buildItems();
        // An exact width is passed on so the rows fill it; otherwise the layout is measured
        // unbounded to find its natural width.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(widthMode == MeasureSpec.UNSPECIFIED ? 0 : widthSize,
                widthMode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.max(itemsLayout.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        // Clears the cached height so getItemHeight reads it from the views just measured.
        itemHeight = 0;
        // For wrap_content, the height is one row times visibleItems plus padding. For example, 48
        // px rows and 5 rows give 240.
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize
                : getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // itemsLayout is not a child view of this View, so it gets measured and laid out here by
        // hand to the width inside the padding.
        layoutItems(r - l);
    }

    private void layoutItems(int width) {
        if (itemsLayout == null) {
            return;
        }
        int itemWidth = width - getPaddingLeft() - getPaddingRight();
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, itemWidth, itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemsCount() > 0) {
            // Scrolling may have moved currentItem since the last draw; the layout is redone only
            // if views were added or removed.
            if (buildItems()) {
                layoutItems(getWidth());
            }
            drawItems(canvas);
        }
        if (centerDrawable != null) {
            // The marker is one row tall, as wide as the view and centred vertically, and it is
            // drawn over the items.
            int center = getHeight() / 2;
            int half = getItemHeight() / 2;
            centerDrawable.setBounds(0, center - half, getWidth(), center + half);
            centerDrawable.draw(canvas);
        }
    }

    private void drawItems(Canvas canvas) {
        canvas.save();
        // top is the y inside itemsLayout that should appear at the view's top. For currentItem
        // 10, firstItem 7, 50 px rows and a 250 px view: 3*50 + (50-250)/2 = 50, which puts row 10
        // at 100..150, centred on 125.
        int top = (currentItem - firstItem) * getItemHeight() + (getItemHeight() - getHeight()) / 2;
        canvas.translate(getPaddingLeft(), -top + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Makes sure the item views of the rows around the current item exist, recycling the others.
     *
     * @return true when views were added or removed
     */
    private boolean buildItems() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        IntRange range = itemsRange();
        int before = itemsLayout.getChildCount();
        int oldFirst = firstItem;
        // Takes out the rows that fall outside the range and returns the index of the first row
        // left. The comparison with the old child count and firstItem shows whether anything was
        // removed.
        firstItem = recycler.recycleItems(itemsLayout, firstItem, range);
        boolean changed = itemsLayout.getChildCount() != before || oldFirst != firstItem;
        if (itemsLayout.getChildCount() == 0) {
            // When every row was removed, building restarts at the range's top. The upward loop
            // then adds nothing, and the downward loop builds all the rows.
            firstItem = range.getMin();
        }
        // Fills the gap above by inserting at position 0 from firstItem - 1 upward, so children
        // stay in index order; firstItem follows each insert.
        for (int i = firstItem - 1; i >= range.getMin(); i--) {
            if (addItemView(i, true)) {
                firstItem = i;
                changed = true;
            }
        }
        for (int i = firstItem + itemsLayout.getChildCount(); i < range.getMin() + range.getMax(); i++) {
            if (addItemView(i, false)) {
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Rows from above the top visible row to below the bottom one; the scroll offset stays within
     * one row, which the extra rows cover.
     */
    private IntRange itemsRange() {
        // Example with 5 visible rows and currentItem 10: first = 10 - 2 - 1 = 7 and count = 5 + 2
        // + 1 = 8, covering rows 7 to 14 around the visible rows 8 to 12.
        int first = currentItem - visibleItems / 2 - EXTRA_ROWS;
        int count = visibleItems + 2 * EXTRA_ROWS + 1;
        return new IntRange(first, count);
    }

    private boolean addItemView(int index, boolean first) {
        View view = itemView(index);
        if (view == null) {
            return false;
        }
        // Android does not let a view have two parents, so a view the adapter hands back still
        // attached elsewhere is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (first) {
            itemsLayout.addView(view, 0);
        } else {
            itemsLayout.addView(view);
        }
        return true;
    }

    private View itemView(int index) {
        int count = itemsCount();
        if (count == 0) {
            return null;
        }
        // On a non-cyclic wheel, rows before 0 or from count on become the adapter's empty items,
        // which pad above the first item and below the last. A cyclic wheel wraps instead: with
        // count 10, index -1 gives 9 and 12 gives 2.
        boolean valid = cyclic || (index >= 0 && index < count);
        if (!valid) {
            return viewAdapter.getEmptyItem(recycler.pollEmptyItem(), itemsLayout);
        }
        int wrapped = ((index % count) + count) % count;
        return viewAdapter.getItem(wrapped, recycler.pollItem(), itemsLayout);
    }

    // ------------------------------------------------------------------ scrolling

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel still consumes the touch, so nothing behind it receives the
        // gesture.
        if (!isEnabled() || itemsCount() == 0) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedY = event.getY();
                // Stops any fling or justify in progress, so the finger takes the rows from where
                // they are.
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                removeCallbacks(justifyStep);
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                // Positive when the finger moves down, which moves the rows down. lastTouchedY
                // moves only when the int distance is non-zero, so sub-pixel moves add up over
                // several events.
                int distance = (int) (event.getY() - lastTouchedY);
                if (distance != 0) {
                    startScrolling();
                    doScroll(distance);
                    lastTouchedY = event.getY();
                }
                break;
            }
            default:
                break;
        }
        // Every event goes to the detector, including the down, so it can measure the velocity
        // when the finger is lifted.
        boolean flung = gestureDetector.onTouchEvent(event);
        if ((event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            // Read before justify, which can call finishScrolling and clear the flag.
            boolean scrolled = scrollingPerformed;
            // With no fling running, justify settles on a row now; a running fling calls justify
            // itself from scrollStep when it ends.
            if (!flung || scroller.isFinished()) {
                justify();
            }
            // A lift with no drag counts as a click; a cancel never does.
            if (event.getActionMasked() == MotionEvent.ACTION_UP && !scrolled) {
                performClick();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void startScrolling() {
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            // Loops over a copy, so a listener may add listeners from inside its callback.
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrollingPerformed) {
            scrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /** Moves the items by delta pixels, changing the current item each time a row is passed. */
    private void doScroll(int delta) {
        // The offset is turned into whole rows passed, rounded to the nearest row. Example: 50 px
        // rows, currentItem 5, 10 items, delta +80. Then count = 1 and fixPos = 30, which is over
        // half a row, so pos = 3 and count = 2, leaving an offset of 80 - 100 = -20. Integer
        // division rounds toward zero, so -80 gives count -1 and fixPos -30.
        scrollingOffset += delta;
        int height = getItemHeight();
        int count = scrollingOffset / height;
        int pos = currentItem - count;
        int itemCount = itemsCount();
        int fixPos = scrollingOffset % height;
        if (Math.abs(fixPos) <= height / 2) {
            fixPos = 0;
        }
        if (cyclic && itemCount > 0) {
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            pos = ((pos % itemCount) + itemCount) % itemCount;
        } else if (pos < 0) {
            count = currentItem;
            pos = 0;
        } else if (pos >= itemCount) {
            count = currentItem - itemCount + 1;
            pos = itemCount - 1;
        } else if (pos > 0 && fixPos > 0) {
            pos--;
            count++;
        } else if (pos < itemCount - 1 && fixPos < 0) {
            pos++;
            count--;
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            currentItem = pos;
        }
        scrollingOffset = offset - count * height;
        invalidate();
    }

    /** Scrolls the rest of the way onto the nearest item, then ends the scroll. */
    private void justify() {
        // The Scroller runs Y from 0 to scrollingOffset, and each frame's delta is the opposite of
        // its progress, so the offset is worn down to zero. For example, an offset of -20 is
        // walked back by deltas that add up to +20.
        if (Math.abs(scrollingOffset) > MIN_DELTA_FOR_SCROLLING) {
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, scrollingOffset, SCROLL_DURATION);
            // Stops a fling loop so it does not move the rows alongside this animation.
            removeCallbacks(scrollStep);
            postOnAnimation(justifyStep);
        } else {
            scrollingOffset = 0;
            finishScrolling();
        }
    }

    /**
     * Animates the justify scroll one frame at a time, much like scrollStep but without the early
     * stop near the end.
     */
    private final Runnable justifyStep = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            if (more) {
                postOnAnimation(this);
            } else {
                // Sets the offset to exactly zero before listeners hear that scrolling finished.
                scrollingOffset = 0;
                finishScrolling();
            }
        }
    };
}
