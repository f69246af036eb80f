/*
 * A wheel-style picker that draws a list of strings around a selected entry, with text size
 * shrinking along a parabola away from the centre. A drag doesn't change selectedIndex; instead it
 * rotates the items list each time the offset passes half a row step, so the entry at
 * selectedIndex is the one drawn in the middle and the list wraps cyclically. On release, a Timer
 * task posts to scrollHandler every 10 ms, which eases scrollOffset back to 0 in 2-pixel steps. It
 * then reports the selection to the listener and to accessibility services. Sizes come from
 * onMeasure, so nothing is drawn before the first measure.
 */
package com.zaltatro.android.priribex.kuqunchat.guess.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.zaltatro.android.common.widget.wheel.PickerView;
import com.zaltatro.common.R;

import app.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 无皮肤的滚轮
 */
public class PririBexNoSkinPickerView extends View {

    public static final int DEFAULT_COLOR = Color.parseColor("#000000");

    /**
     * Multiplier on itemGap that gives the distance between neighbouring rows, used both for
     * drawing and for the drag threshold.
     */
    private static final float SCALE = 2.8f;

    /**
     * Shared by drag release and reattach; it is cancelled and dropped on detach.
     */
    public Timer timer;
    /** 每一个item的高度 */
    public float itemHeight = 80;
    /** item的间隔 */
    public float itemGap = 40;
    public Paint centerPaint;
    public Paint sidePaint;
    /**
     * The centre text fades between maxAlpha and minAlpha by its scale, while side rows always use
     * minAlpha.
     */
    public float maxAlpha = 255;
    public float minAlpha = 120;
    /** 字体最大值 */
    public int maxTextSize;
    /** 字体最小值 */
    public int minTextSize;

    public List<String> items;
    /** 选中的index */
    public int selectedIndex;
    /** 文字滚动偏移量 */
    public float scrollOffset = 0;
    public float lastTouchY;
    public int viewHeight;
    public int viewWidth;
    public boolean isMeasured = false;
    public String unit = "";
    public AccessibilityManager accessibilityManager = null;
    /** 自主滑动 */
    public HandlerTimerTask scrollTask;
    /** 是否可以滚动 */
    public boolean canScroll = true;
    public PickerView.OnSelectListener selectListener;
    /**
     * Built with the no-argument constructor, so it is bound to the creating thread's looper, and
     * timer ticks change view state there rather than on the Timer thread. Each tick moves the
     * offset 2 px towards 0, e.g. 7, 5, 3, 1. Below 2 it snaps to 0, stops the task and fires
     * onItemSelected once.
     */
    public Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (Math.abs(scrollOffset) < 2) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    onItemSelected();
                }
            } else {
                scrollOffset = scrollOffset - (scrollOffset / Math.abs(scrollOffset)) * 2;
            }
            invalidate();
        }
    };

    public PririBexNoSkinPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (canScroll) {
            return super.dispatchTouchEvent(ev);
        }
        // With scrolling disabled the view declines every touch, so onTouchEvent never runs.
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isMeasured) {
            drawItems(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds the timer after a detach. A settle interrupted by the detach restarts with a
        // fresh task, since a cancelled TimerTask can't be scheduled again.
        if (timer == null) {
            timer = new Timer();
            if (scrollTask != null) {
                scrollTask = new HandlerTimerTask(scrollHandler);
                timer.schedule(scrollTask, 0, 10);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);

        CharSequence contentDescription = info.getContentDescription();
        // Only extends an existing description by adding the current selection; reads
        // items.get(selectedIndex), so the list must not be empty.
        if (!TextUtils.isEmpty(contentDescription)) {
            String selectedItem = items.get(selectedIndex);
            StringBuilder selected = new StringBuilder(contentDescription.toString());
            selected.append("当前已选中：").append(selectedItem);
            info.setContentDescription(selected.toString());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // Seven rows fit the height; e.g. a 700 px view gives itemHeight 100, itemGap about 45.5
        // and a row step (itemGap * SCALE) of about 127.
        itemHeight = viewHeight / 7.0F;
        //calc max_textsize and min_textsize
        if (maxTextSize == 0) {
            // The 18 dp and 14 dp defaults apply only when no size was set beforehand through the
            // setters.
            maxTextSize = SystemUtils.dpToPxWithContext(getContext(), 18);
        }
        if (minTextSize == 0) {
            minTextSize = SystemUtils.dpToPxWithContext(getContext(), 14);
        }
        itemGap = itemHeight / 2.2F;
        isMeasured = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleRelease(event);
                break;
        }
        // Claims every gesture so that MOVE and UP keep arriving after DOWN.
        return true;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setData(List<String> items) {
        this.items = items;
        // The initial selection is a quarter of the way into the list, e.g. 2 for 8 items. The
        // caller's list is kept as the same reference, so later rotations reorder it.
        selectedIndex = items.size() / 4;
        invalidate();
    }

    public void setMaxTextsize(int maxTextsize) {
        this.maxTextSize = maxTextsize;
    }

    public void setMinTextsize(int minTextsize) {
        this.minTextSize = minTextsize;
    }

    public void setOnSelectListener(PickerView.OnSelectListener listener) {
        selectListener = listener;
    }

    public void setSelected(int selected) {
        selectedIndex = selected;

        // Rotates the list so the chosen entry lands at index size/2, and selectedIndex follows
        // it. E.g. with 10 items, selecting 8 gives spaceCount -3, and three moveFirstToEnd calls
        // bring the entry to index 5.
        int spaceCount = items.size() / 2 - selectedIndex;
        // 向右移动
        if (spaceCount < 0) {
            for (int i = 0; i < -spaceCount; i++) {
                moveFirstToEnd();
                selectedIndex--;
            }
        } else if (spaceCount > 0) {
            // 向左移动
            for (int i = 0; i < spaceCount; i++) {
                moveLastToFront();
                selectedIndex++;
            }
        }
        invalidate();
    }

    /**
     * Selects the first entry equal to the given string; with no match, nothing changes.
     */
    public void setSelected(String selected) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(selected)) {
                setSelected(i);
                break;
            }
        }
    }

    public final void initViews(Context context) {
        timer = new Timer();
        items = new ArrayList<>();

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(DEFAULT_COLOR);

        sidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sidePaint.setColor(DEFAULT_COLOR);
        sidePaint.setStyle(Paint.Style.FILL);
        sidePaint.setTextAlign(Paint.Align.CENTER);

        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // Only the unit text is read; it is appended to spoken announcements and defaults to empty
        // when the attribute is absent.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PickerView);
        try {
            unit = array.getString(R.styleable.PickerView_unit);
            if (unit == null) {
                unit = "";
            }
        } finally {
            array.recycle();
        }
    }

    public final void drawItems(Canvas canvas) {
        // The centre row's scale falls from 1 at rest towards 0 as the drag offset nears a quarter
        // of the view height.
        float scale = parabola(viewHeight / 4.0F, scrollOffset);
        centerPaint.setTextSize((maxTextSize - minTextSize) * scale + minTextSize);
        centerPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

        float x = (float) (viewWidth / 2d);
        float y = (float) (viewHeight / 2d + scrollOffset);
        Paint.FontMetricsInt ftm = centerPaint.getFontMetricsInt();

        // Shifts the baseline by the midpoint of the font's top and bottom, so the text is centred
        // vertically on y.
        float centerReallyY = (float) (y - (ftm.bottom / 2d + ftm.top / 2d));
        canvas.drawText(items.get(selectedIndex), x, centerReallyY, centerPaint);

        // Draws every entry above and below the selection, working outward from the centre;
        // distant rows shrink to minTextSize.
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawSideItem(canvas, i, -1);
        }
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawSideItem(canvas, i, 1);
        }
    }

    public final void drawSideItem(Canvas canvas, int itemIndex, int indexOffset) {
        // Gives the distance from the centre as the row step times the index, shifted by the drag
        // offset. Because y adds indexOffset * position, every row moves the same way. E.g. with a
        // 127 px step and an offset of 20, the row above sits 107 px up and the row below 147 px
        // down.
        float position = itemGap * SCALE * itemIndex + indexOffset * scrollOffset;
        // With viewHeight 700 the zero point is 175, so the first side row at 127 px gets a scale
        // of about 0.47 and the second at 254 px gets 0.
        float scale = parabola(viewHeight / 4.0F, position);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        sidePaint.setTextSize(size);
        sidePaint.setAlpha((int) (minAlpha));
        float y = (float) (viewHeight / 2d + indexOffset * position);
        Paint.FontMetricsInt ftm = sidePaint.getFontMetricsInt();
        float cy = (float) (y - (ftm.bottom / 2d + ftm.top / 2d));
        canvas.drawText(items.get(selectedIndex + indexOffset * itemIndex), (float) (viewWidth / 2d), cy, sidePaint);
    }

    /** 以zero为零点的抛物线缩放系数，不小于0 */
    public final float parabola(float zero, float x) {
        // Returns 1 - (x/zero)^2, floored at 0; the sign of x doesn't matter.
        float b = (float) (1 - Math.pow(x / zero, 2));
        b = b < 0 ? 0 : b;
        return b;
    }

    public void handleMove(MotionEvent event) {
        scrollOffset += event.getY() - lastTouchY;
        // Once the drag passes half a row step, the list rotates by one and the offset is pulled
        // back by a full step. This keeps the offset within about half a step and makes the next
        // entry the centre one.
        if (scrollOffset > (itemGap * SCALE) / 2) {
            moveLastToFront();
            scrollOffset -= itemGap * SCALE;
        } else if (scrollOffset < -(itemGap * SCALE) / 2) {
            moveFirstToEnd();
            scrollOffset += itemGap * SCALE;
        }
        lastTouchY = event.getY();
        invalidate();
    }

    public final void handleDown(MotionEvent event) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        // Remembers the start point for deltas; any running settle task is stopped so the finger
        // takes over.
        lastTouchY = event.getY();
    }

    public final void handleRelease(MotionEvent event) {
        // A release with no offset starts no settle, so onItemSelected is not called.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new HandlerTimerTask(scrollHandler);
        // Ticks every 10 ms until scrollHandler finishes the settle.
        timer.schedule(scrollTask, 0, 10);
    }

    /**
     * Rotating left moves the entry after the centre into selectedIndex; needs a non-empty list.
     */
    public final void moveFirstToEnd() {
        String first = items.get(0);
        items.remove(0);
        items.add(first);
    }

    public final void moveLastToFront() {
        String last = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, last);
    }

    /**
     * On API 21 and above, the spoken announcement is made only while this view holds
     * accessibility focus; on older versions it is always attempted. The listener is called in
     * either case.
     */
    public final void onItemSelected() {
        String selected = items.get(selectedIndex);
        PickerView.OnSelectListener listener = selectListener;
        if (listener != null) {
            listener.onSelect(selected);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            if (isAccessibilityFocused()) {
                announceSelection(String.format("当前已选中%s%s", selected, unit));
            }
        } else {
            announceSelection(String.format("当前已选中%s%s", selected, unit));
        }
    }

    public final void announceSelection(String announcement) {
        // No event is built unless an accessibility service is enabled.
        if (accessibilityManager == null || !accessibilityManager.isEnabled()) {
            return;
        }

        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.setPackageName(getContext().getPackageName());
        event.setClassName(PririBexNoSkinPickerView.class.getName());
        event.setSource(this);
        event.getText().add(announcement);
        // Sent through the parent, which passes the announcement up the view tree.
        getParent().requestSendAccessibilityEvent(this, event);
    }

    /**
     * Runs on the Timer thread and only posts an empty message, leaving all view work to the
     * handler's thread.
     */
    public class HandlerTimerTask extends TimerTask {
        public Handler handler;

        public HandlerTimerTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }
}
