/*
 * Relays touches on the two-line lyric display to an enclosing sliding ViewGroup, using an
 * OnTouchListener installed on the inner lyric views. Down, move, up and cancel events are
 * forwarded to the sliding view. Once a move or up drifts more than 10 pixels from the down point,
 * the active inner lyric view gets a cancel and the listener consumes the event.
 */
package com.zaltatro.dj.player.musicpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.framework.lyricanim.DuplicateLineLyricView;

public class PlayerMusicMiniLyricView extends DuplicateLineLyricView implements View.OnTouchListener {

	public ViewGroup needSlidingView;
	
	public float downX, downY;
	
	public PlayerMusicMiniLyricView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PlayerMusicMiniLyricView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				forwardTouchToSlidingView(event);
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				forwardTouchToSlidingView(event);
				float y = event.getY();
				float x = event.getX();
				int yY = (int) (downY - y);
				int xX = (int) (downX - x);
				// For example, down at (50,50) and a move to (50,62) give |yY| = 12 > 10, so the
				// lyric view is cancelled. A move to (55,58) stays within 10 and returns false, so
				// the inner view handles it.
				int mTouchSlop = 10;
				if (Math.abs(yY) > mTouchSlop || Math.abs(xX) > mTouchSlop) {
					// 发送一个cancel
					if (getLyricView() != null) {
						// This changes the action of the event that was passed in. Returning true
						// then keeps the inner view's own onTouchEvent from running.
						event.setAction(MotionEvent.ACTION_CANCEL);
						getLyricView().onTouchEvent(event);
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				forwardTouchToSlidingView(event);
				break;
		}
		return false;
	}

	private View getLyricView() {
		// Returns the inner view currently drawing the lyrics, the GL texture view or the original
		// view, as the one to cancel.
		if (isGlTextureViewEnabled()) {
			return getmGlTextureView();
		} else {
			return getmOriginLyricView();
		}
	}

	public final boolean canSlide() {
		return isShown() && getNeedSlidingView() != null;
	}

	public final void forwardTouchToSlidingView(MotionEvent event) {
		ViewGroup view = getNeedSlidingView();
		if (canSlide()) {
			try {
				view.onTouchEvent(event);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setGestureDetectorEnable(boolean isEnable) {
		// Without the original inner view, nothing is attached or removed. Otherwise both inner
		// views get this listener, or both lose it.
		if (getmOriginLyricView() == null) {
			return;
		}
		if (isEnable) {
			getmOriginLyricView().setOnTouchListener(this);
			getmGlTextureView().setOnTouchListener(this);
		} else {
			getmOriginLyricView().setOnTouchListener(null);
			getmGlTextureView().setOnTouchListener(null);
		}
	}

	public void setNeedSlidingView(ViewGroup needSlidingView) {
		this.needSlidingView = needSlidingView;
	}

	public ViewGroup getNeedSlidingView() {
		return needSlidingView;
	}

}
