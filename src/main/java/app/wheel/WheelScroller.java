/*
 * Turns touches into vertical scroll deltas for a ScrollListener: drags report deltas directly,
 * while flings and startScroll run a Scroller stepped by Handler messages. Message 0 drives the
 * main motion; when it stops, onJustify is called and message 1 keeps stepping the scroller until
 * it finishes, which ends the session with onFinished. isScrolling makes onStarted and onFinished
 * fire once per session, and currentPos holds the last Scroller Y so each step reports only the
 * change.
 */
package app.wheel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class WheelScroller {

	public GestureDetector gestureDetector;
	public Scroller scroller;
	public float lastTouchY;
	public boolean isScrolling;
	public int currentPos;
	public ScrollListener listener;
	public Context context;

	public WheelScroller(Context context, ScrollListener listener) {
		// gestureListener is an instance field initializer, so it is already set when the
		// constructor body passes it here.
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		this.listener = listener;
		this.context = context;
	}

	public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return true;
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The fling starts at Y 0 with the velocity negated; since deltas are previous minus
			// current Y, a downward fling gives positive deltas like a downward drag.
			currentPos = 0;
			scroller.fling(0, currentPos, 0, (int) (-velocityY), // 惯性初始速度
					0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
			setNextMessage(0);
			return true;
		}
	};

	public Handler scrollHandler = new Handler() {
		public void handleMessage(Message msg) {
			scroller.computeScrollOffset();
			int scroll2 = scroller.getCurrY();
			int delta = currentPos - scroll2;
			currentPos = scroll2;
			if (delta != 0) {
				listener.onScroll2(delta);
			}

			// scrolling is not finished when it comes to final Y
			// so, finish it manually
			if (Math.abs(scroll2 - scroller.getFinalY()) < 1) {
				scroll2 = scroller.getFinalY();
				scroller.forceFinished(true);
			}

			if (!scroller.isFinished()) {
				scrollHandler.sendEmptyMessage(msg.what);
			} else if (msg.what == 0) {
				onFinish();
			} else {
				endScroll();
			}
		};
	};

	public final void onFinish() {
		listener.onJustify();
		setNextMessage(1);
	}

	public final void beginScroll() {
		if (!isScrolling) {
			isScrolling = true;
			listener.onStarted();
		}
	}

	public void stopScroll() {
		scroller.forceFinished(true);
	}

	public void setInterpolator(Interpolator interpolator) {
		scroller.forceFinished(true);
		scroller = new Scroller(context, interpolator);
	}

	public void endScroll() {
		if (isScrolling) {
			listener.onFinished();
			isScrolling = false;
		}
	}

	public void startScroll(int offset, int time) {
		scroller.forceFinished(true);
		currentPos = 0;
		// A time of 0 means 400 ms; startScroll(100, 0) reports deltas summing to -100.
		scroller.startScroll(0, 0, 0, offset, time != 0 ? time : 400);
		setNextMessage(0);
		beginScroll();
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			scroller.forceFinished(true);
			cancelMessages();
			break;
		case MotionEvent.ACTION_MOVE:
			// perform scrolling
			int delta = (int) (event.getY() - lastTouchY);
			if (delta != 0) {
				beginScroll();
				listener.onScroll2(delta);
				lastTouchY = event.getY();
			}
			break;
		}

		// On ACTION_UP the detector returns true when it handled a fling, whose message chain
		// reaches onFinish later; otherwise justification starts here.
		if (!gestureDetector.onTouchEvent(event)) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				onFinish();
			}
		}

		return true;
	}

	public final void setNextMessage(int message) {
		cancelMessages();
		scrollHandler.sendEmptyMessage(message);
	}

	public final void cancelMessages() {
		scrollHandler.removeMessages(0);
		scrollHandler.removeMessages(1);
	}

	public interface ScrollListener {
		void onScroll2(int delta);

		void onStarted();

		void onFinished();

		void onJustify();
	}

}
