/*
 * A RecyclerView for message lists that adds scroll helpers and a short touch lock. The helpers
 * scroll to a position or the last item and read the first or last visible position.
 * setTempDisable(true) makes the list swallow touches; a main-thread handler clears the flag 500
 * ms later through message 1. Exceptions from layout and touch handling are logged rather than
 * thrown.
 */
package com.zaltatro.android.priribex.kuqunchat.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zaltatro.uilib.widget.recyclerview.KGUIRecyclerView;

import app.util.LogUtils;

public class PriribexMsgRecyclerView extends KGUIRecyclerView {
	/**
	 * While true, onTouchEvent consumes every event without scrolling. It is cleared by the
	 * handler's delayed message 1.
	 */
	public boolean tempDisabled;
	/**
	 * Created in every constructor; it runs on the main looper, so the flag is cleared on the UI
	 * thread.
	 */
	public MainHandler mainHandler;

	public PriribexMsgRecyclerView(Context context) {
		super(context);
		initHandler();
	}

	public PriribexMsgRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHandler();
	}

	public PriribexMsgRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHandler();
	}


	public final void initHandler() {
		if (mainHandler == null) {
			mainHandler = new MainHandler();
		}
	}

	/**
	 * Reports whether the content overflows in either vertical direction, so the user could scroll
	 * at all.
	 */
	public boolean canScroll() {
		return canScrollVertically(1) || canScrollVertically(-1);
	}

	public void scrollToLast() {

		// Only lists with two or more items are scrolled; with one item the last position is
		// already the first.
		if (getAdapter() != null && getAdapter().getItemCount() > 1) {
			scrollToPosition(getAdapter().getItemCount() - 1);
		}
	}

	public void reset() {

	}

	/**
	 * scroll to 指定位置
	 */
	public final void scrollToPosition(final int position, final boolean smooth) {
		// Negative positions and a missing adapter are ignored; a position at or past the item
		// count is ignored as well.
		if (position < 0 || getAdapter() == null) {
			return;
		}

		if(position < getAdapter().getItemCount()){
			if (smooth) {
				smoothScrollToPosition(position);
			} else {
				scrollToPosition(position);
			}
		}
	}

	/*
	 * 获取可视的第一个
	 */
	public int getFirstVisibleItem(boolean isRed) {
		// -2 marks "no adapter"; this keeps it apart from RecyclerView.NO_POSITION (-1), which the
		// layout manager returns for an empty list.
		RecyclerView.Adapter adapter = getAdapter();
		if (adapter == null) {
			return -2;
		}
		RecyclerView.LayoutManager layoutManager = getLayoutManager();

		if (layoutManager instanceof LinearLayoutManager) {
			LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
			int value = -2;
			if (isRed) {
				value = linearManager.findFirstCompletelyVisibleItemPosition();
			}
			// With isRed the fully visible position is preferred. A result of 0 or -1 falls back
			// to the partially visible one; for example, if no item fits fully (-1), the first
			// partly shown item is used.
			if (value <= 0) {
				value = linearManager.findFirstVisibleItemPosition();
			}
			return value;
		} else {
			throw new RuntimeException("Unsupported LayoutManager：" + layoutManager);
		}
	}

	/**
	 * 获取最后一个可视的item
	 */
	public int getLastVisibleItem(boolean isRed) {
		RecyclerView.Adapter adapter = getAdapter();
		if (adapter == null) {
			return -2;
		}
		RecyclerView.LayoutManager layoutManager = getLayoutManager();
		if (layoutManager instanceof LinearLayoutManager) {
			LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
			int value = -2;
			if (isRed) {
				value = linearManager.findLastCompletelyVisibleItemPosition();
			}
			// Same fallback as the first-visible lookup: values of 0 or below switch to the
			// partially visible position.
			if (value <= 0) {
				value = linearManager.findLastVisibleItemPosition();
			}
			return value;
		} else {
			throw new RuntimeException("Unsupported LayoutManager：" + layoutManager);
		}
	}

	/**
	 * Same two-item minimum as scrollToLast(); the smooth flag chooses an animated scroll.
	 */
	public void scrollToLast(boolean smooth) {

		if (getAdapter() != null && getAdapter().getItemCount() > 1) {
			scrollToPosition(getAdapter().getItemCount() - 1, smooth);
		}
	}


	public final boolean isReady() {
		return true;
	}

	public static boolean checkReady(PriribexMsgRecyclerView v) {
		return v.isReady();
	}


	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		// Layout errors are logged and swallowed, so a failed layout pass does not crash the
		// screen.
		try {
			super.onLayout(changed, l, t, r, b);
		} catch (Exception e) {
			LogUtils.logException("torahlog priribex", e);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		try {
			// When disabled this returns true without calling super, so the gesture is consumed
			// but not acted on; otherwise super's result is returned.
			return !tempDisabled && super.onTouchEvent(e) || tempDisabled;
		} catch (Exception ex) {
			LogUtils.logException("torahlog priribex", ex);
			return false;
		}
	}

	/**
	 * Each call with true removes any pending message 1 and posts a new one, restarting the 500 ms
	 * window. Calling with false clears the flag at once but leaves a pending message in place.
	 */
	public void setTempDisable(boolean disable) {
		tempDisabled = disable;
		if (disable) {
			mainHandler.removeMessages(1);
			mainHandler.sendEmptyMessageDelayed(1, 500);
		}
	}

	public class MainHandler extends Handler {
		public MainHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			if (!checkReady(PriribexMsgRecyclerView.this)) {
				return;
			}

			if (msg.what == 1) {
				tempDisabled = false;
			}
		}
	}
}
