/*
 * Draws a vertical wheel of strings, with the selected one in the middle, larger and brighter, and
 * its neighbours shrinking with distance. Dragging adds to scrollOffset. Once the offset passes
 * half an item pitch, scrollBy rotates the items list itself, so selectedIndex keeps pointing at
 * the centre slot while entries move past it. On release, a Timer posts to the handler every 10
 * ms; the handler steps scrollOffset toward zero on the UI thread and, on reaching zero, notifies
 * the listener and accessibility. ready stays false until onMeasure has set the sizes that drawing
 * relies on.
 */
package com.zaltatro.android.common.widget.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.zaltatro.common.R;

import app.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {

	public interface OnSelectListener {
		void onSelect(String text);
	}

	public OnSelectListener listener;

	public int minTextSize;
	public int maxTextSize;
	public int viewWidth, viewHeight;
	public int textColor;
	public int selectedColor;

	public float itemSize = 80; // 单个item的大小
	public float itemSpacing = 40;
	public Paint unselectedPaint;
	public Paint selectedPaint;
	public List<String> items;
	public int selectedIndex;

	/**
	 * The selected text's alpha scales from minAlpha to maxAlpha by the same factor as its size.
	 * Unselected items always use minAlpha.
	 */
	public float maxAlpha = 255;
	public float minAlpha = 255;

	/*************** 滑动变量记录 *********************/

	/***** 上一次触摸时候的Y值 **/
	public float lastTouchY;
	/***** 滑动的距离 */
	public float scrollOffset = 0;

	public boolean ready = false;
	public String unit = "";

	public AccessibilityManager accessibilityManager = null;

	public PickerView(Context context) {
		super(context);
		init(context);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		init(context);
	}

	public final void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PickerView);
		try {
			unit = a.getString(R.styleable.PickerView_unit);
			if (unit == null)
				unit = "";
			textColor = a.getColor(R.styleable.PickerView_picker_text_color,
					Color.parseColor("#6A7083"));
			selectedColor = a.getColor(R.styleable.PickerView_picker_selected_text_color,
					Color.WHITE);
			// The attribute is a fraction of full alpha; for example, 0.4 gives 255 * 0.4 = 102.
			minAlpha *= a.getFloat(R.styleable.PickerView_picker_text_min_alpha, 1f);
		} finally {
			a.recycle();
		}
	}

	public void init(Context context) {
		items = new ArrayList<String>();
		selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		selectedPaint.setStyle(Paint.Style.FILL);
		selectedPaint.setTextAlign(Paint.Align.CENTER);
		selectedPaint.setColor(selectedColor);

		unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		unselectedPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
		unselectedPaint.setStyle(Paint.Style.FILL);
		unselectedPaint.setTextAlign(Paint.Align.CENTER);
		unselectedPaint.setColor(textColor);

		accessibilityManager = (AccessibilityManager) context
				.getSystemService(Context.ACCESSIBILITY_SERVICE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Returning false reports the touch as unhandled, so onTouchEvent never runs while
		// scrolling is disabled.
		if (canScroll)
			return super.dispatchTouchEvent(event);
		else
			return false;
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		CharSequence contentDescription = info.getContentDescription();
		// Needs items to contain selectedIndex. The selection is appended only when a content
		// description was already set.
		String selectedStr = items.get(selectedIndex);
		if (contentDescription != null) {
			info.setContentDescription(contentDescription.toString() + "当前已选中：" + selectedStr);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 选中的
		if (ready) {
			drawCenter(canvas);
		}

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewHeight = getMeasuredHeight();
		viewWidth = getMeasuredWidth();
		// Fits seven item slots per view height, and the row pitch is itemSpacing * 2.8. For
		// example, a 700 px view gives itemSize 100, itemSpacing about 45.5 and a pitch of about
		// 127.3.
		itemSize = viewHeight / 7f;
		// Text sizes set through the setters before the first measure are kept; only zero falls
		// back to 16dp and 12dp.
		if (maxTextSize == 0)
			maxTextSize = SystemUtils.dpToPxWithContext(getContext(), 16f);
		if (minTextSize == 0)
			minTextSize = SystemUtils.dpToPxWithContext(getContext(), 12f);
		itemSpacing = itemSize / 2.2f;
		ready = true;
		invalidate();
	}

	public Timer timer;
	public ScrollTask scrollTask;
	/**
	 * Created on the constructing thread, normally the UI thread. Messages from the Timer thread
	 * are handled there, so scrollOffset only changes on that thread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each tick moves the offset 2 px toward zero, for example 7 → 5 → 3 → 1. The
			// remainder under 2 then snaps to zero and settling ends.
			if (Math.abs(scrollOffset) < 2) {
				scrollOffset = 0f;
				// The null check means the selection is reported once per settle, even if a queued
				// message arrives after the task was cleared.
				if (scrollTask != null) {
					scrollTask.cancel();
					scrollTask = null;
					finishSettle(PickerView.this);
				}
			} else {
				scrollOffset -= (scrollOffset / Math.abs(scrollOffset)) * 2f;
			}
			invalidate();
		}

	};

	public class ScrollTask extends TimerTask {
		public Handler handler;

		public ScrollTask(Handler innerHandler) {
			super();
			this.handler = innerHandler;
		}

		@Override
		public void run() {
			// Runs on the Timer thread and only posts a message; all view state is touched in the
			// handler.
			this.handler.sendMessage(handler.obtainMessage());
		}

	}

	public boolean canScroll = true;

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
			handleRelease(event);
			break;
		}

		return true;
	}

	public void handleRelease(MotionEvent event) {
		// An offset already at zero needs no settle, and in that case no selection is reported.
		if (Math.abs(scrollOffset) < 0.0001) {
			scrollOffset = 0f;
			return;
		}

		// Any previous task is cancelled so two tasks never step the offset at once. The Timer is
		// created once and then reused.
		if (scrollTask != null) {
			scrollTask.cancel();
			scrollTask = null;
		}
		scrollTask = new ScrollTask(handler);
		if (timer == null)
			timer = new Timer();
		timer.schedule(scrollTask, 0, 10);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Starts a settle for any nonzero offset left over, for example one whose settle was
		// stopped by a detach. The base handleRelease ignores the event argument.
		handleRelease(null);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelling the timer and clearing queued messages keeps the handler from changing or
		// invalidating the view after detach. handleRelease creates a new Timer when one is needed
		// again.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		scrollTask = null;
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	public static void finishSettle(PickerView picker) {
		picker.announceSelected();
	}

	public void handleMove(MotionEvent event) {
		// Moves by the change since the previous event; handleDown sets the first lastTouchY.
		scrollBy(event.getY() - lastTouchY);
		lastTouchY = event.getY();
	}

	public void scrollBy(float distance) {
		// 实时更新的差值滚动效果
		scrollOffset += distance;
		// Counts whole pitches, rounded to the nearest. For example, with a pitch of 100, an
		// offset of 60 gives (60 + 50) / 100 = 1 step and leaves -40, while an offset of 40 gives
		// none.
		float itemHeight = itemSpacing * 2.8f;
		// 偏移超过半个item时需要移动的item数
		int steps = (int) ((Math.abs(scrollOffset) + itemSpacing * 2.8f / 2.0f) / itemHeight);
		// A positive offset (dragging down) moves the last item to the front, so the entry above
		// the centre becomes selected. A negative offset does the reverse.
		if (steps > 0 && scrollOffset > 0) {
			// 当前选中的值右移
			rotateForward(steps);
			// 减少相应的itemSpacing
			scrollOffset -= itemSpacing * 2.8f * steps;
		} else if (steps > 0 && scrollOffset < 0) {
			rotateBackward(steps);
			// 增加相应的itemSpacing
			scrollOffset += itemSpacing * 2.8f * steps;
		}
		invalidate();
	}

	public void setData(List<String> items) {
		this.items = items;
		// Selects the entry a quarter of the way into the list, for example index 2 for 10 items,
		// without rotating the list.
		selectedIndex = items.size() / 4;
		invalidate();
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	public final void drawCenter(Canvas canvas) {

		// 根据偏移值计算当前应该绘制的字号大小
		// 字号随偏移消失的距离(viewHeight/4)变化

		float textScale = computeScale(viewHeight / 4f, scrollOffset);
		// Size falls off with the square of the distance from the centre and reaches minTextSize
		// at a quarter of the view height.
		float txtSize = minTextSize + (maxTextSize - minTextSize) * textScale;
		float textAlpha = minAlpha + (maxAlpha - minAlpha) * textScale;
		selectedPaint.setTextSize(txtSize);
		selectedPaint.setAlpha((int) textAlpha);

		float startX = (float) (viewWidth / 2.0);
		float startY = (float) (viewHeight / 2.0 + scrollOffset);

		Paint.FontMetricsInt fontMetrics = selectedPaint.getFontMetricsInt();
		// top is negative, so shifting the baseline by the average of the font's top and bottom
		// centres the glyphs on startY.
		startY = (float) (startY - (fontMetrics.bottom / 2. + fontMetrics.top / 2.));
		// 绘制文字
		canvas.drawText(items.get(selectedIndex), startX, startY, selectedPaint);

		// 上
		for (int i = 1; selectedIndex - i >= 0; i++) {
			// Rows are drawn from selectedIndex - 1 down to index 0 and, below, up to the last
			// index. How many rows show on each side therefore depends on where the selection sits
			// in the list.
			drawItem(canvas, i, -1);
		}
		// 下
		for (int i = 1; selectedIndex + i < items.size(); i++) {
			drawItem(canvas, i, 1);
		}

	}

	/**
	 * 绘制上下两边的文字
	 * 
	 * @param canvas
	 * @param offset
	 *            偏移量
	 * @param rightLeft
	 *            1 代表下方，-1 代表上方
	 */
	public final void drawItem(Canvas canvas, int offset, int rightLeft) {
		// Gives this row's distance from the centre: offset pitches, moved by scrollOffset toward
		// or away from the centre depending on the side, so every row shifts together with the
		// selected text.
		float realOffset = itemSpacing * 2.8f * offset + rightLeft * scrollOffset;
		float textScale = computeScale(viewHeight / 4f, realOffset);
		float txtsize = minTextSize + (maxTextSize - minTextSize) * textScale;
		unselectedPaint.setTextSize(txtsize);
		unselectedPaint.setAlpha((int) minAlpha);

		float startY = (float) (viewHeight / 2.0 + rightLeft * realOffset);
		float startX = (float) (viewWidth / 2.0);
		Paint.FontMetricsInt fontMetrics = unselectedPaint.getFontMetricsInt();
		startY = (float) (startY - (fontMetrics.bottom / 2. + fontMetrics.top / 2.));
		canvas.drawText(items.get(selectedIndex + rightLeft * offset), startX, startY,
				unselectedPaint);
	}

	/**
	 * 计算缩放比例
	 * 
	 */
	public final float computeScale(float middleHeight, float realOffset) {
		// 缩放的范围 0 -1
		float ret = (float) (1 - Math.pow((realOffset / middleHeight), 2));
		// Clamped so that rows beyond middleHeight draw at minTextSize. For example, a
		// middleHeight of 175 and an offset of 87.5 give 1 - 0.25 = 0.75.
		if (ret < 0) {
			ret = 0;
		}
		return ret;
	}

	/**
	 * 手指点击视图区域
	 * 
	 * @param event
	 */
	public final void handleDown(MotionEvent event) {
		// 中断滑动
		if (scrollTask != null) {
			// A new touch stops the settle so the finger takes over from the current offset.
			scrollTask.cancel();
			scrollTask = null;
		}
		lastTouchY = event.getY();
	}

	/**
	 * 后向旋转，第一个元素放到最后一个位置
	 * 
	 */
	public final void rotateBackward() {
		String first = items.get(0);
		items.remove(0);
		items.add(first);
	}

	/**
	 * 向前旋转，最后一个元素放置到第一个位置
	 * 
	 */
	public final void rotateForward() {
		String last = items.get(items.size() - 1);
		items.remove(items.size() - 1);
		items.add(0, last);
	}

	public void setSelected(int index) {
		this.selectedIndex = index;
		// Rotates the list so the chosen entry lands at index size / 2. For example, with 10
		// items, index 7 gives an offset of -2, two backward rotations move the entry to 5, and
		// selectedIndex becomes 5.
		int offset = items.size() / 2 - selectedIndex;
		if (offset < 0) {
			rotateBackward(-offset);
			selectedIndex -= -offset;
		} else if (offset > 0) {
			rotateForward(offset);
			selectedIndex += offset;
		}
		invalidate();
	}

	public void setMinTextsize(int color) {
		this.minTextSize = color;
	}

	public void setMaxTextsize(int color) {
		this.maxTextSize = color;
	}

	/**
	 * 指定当前选中对象
	 * 
	 * @param item
	 */
	public void setSelected(String item) {
		for (int i = 0; i < items.size(); i++) {
			// Only the first equal entry is selected; if none matches, nothing changes.
			if (items.get(i).equals(item)) {
				setSelected(i);
				break;
			}
		}

	}

	public final void rotateBackward(int offset) {
		for (int i = 0; i < offset; i++) {
			rotateBackward();
		}
	}

	public final void rotateForward(int offset) {
		for (int i = 0; i < offset; i++) {
			rotateForward();
		}
	}

	/**
	 * 告诉相关辅助功能可用，当前已选中某项
	 */
	public final void announceSelected() {
		String selectedStr = items.get(selectedIndex);
		// The listener is told on every settle, whether or not accessibility is on.
		if (listener != null) {
			listener.onSelect(selectedStr);
		}
		// From Lollipop onward, the announcement is made only while this view has accessibility
		// focus; on earlier versions it is made on every settle.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (isAccessibilityFocused())
				sendAccessibilityAnnouncement(String.format("当前已选中%s%s", selectedStr, unit));
		} else
			sendAccessibilityAnnouncement(String.format("当前已选中%s%s", selectedStr, unit));
	}

	/******
	 * 告知相关辅助功能可用
	 * 
	 * @param announcement
	 */
	public final void sendAccessibilityAnnouncement(String announcement) {
		// Nothing is sent when accessibility is disabled.
		if (accessibilityManager == null || !accessibilityManager.isEnabled()) {
			return;
		}

		AccessibilityEvent event = AccessibilityEvent
				.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
		event.setPackageName(getContext().getPackageName());
		event.setClassName(getClass().getName());
		event.setSource(this);
		event.getText().add(announcement);
		// The event is handed to the parent, which decides whether to pass it on to accessibility
		// services.
		getParent().requestSendAccessibilityEvent(PickerView.this, event);
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}
}
