package com.zaltatro.android.priribex.kuqunchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zaltatro.uilib.widget.recyclerview.KGUIRecyclerView;

import app.util.LogUtils;

/**
 * Thin RecyclerView subclass that wraps layout and touch handling in try/catch. An exception from
 * either is logged under a fixed tag instead of crashing the app. A failed touch reports the event
 * as unhandled.
 */
public class PriribexRecyclerView extends KGUIRecyclerView {
	public PriribexRecyclerView(Context context) {
		super(context);
	}

	public PriribexRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PriribexRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		try {
			super.onLayout(changed, l, t, r, b);
		} catch (Exception e) {
			LogUtils.logException("torahlog priribex fatal", e);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		try {
			// A thrown exception falls through to the catch, which returns false so the event
			// counts as not handled.
			return super.onTouchEvent(e);
		} catch (Exception ex) {
			LogUtils.logException("torahlog priribex fatal", ex);
			return false;
		}
	}
}
