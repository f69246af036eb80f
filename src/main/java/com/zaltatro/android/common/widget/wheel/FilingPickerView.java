/*
 * Extends the picker wheel with fling scrolling. Touch events feed a VelocityTracker, and a fast
 * enough lift starts a Scroller fling. computeScroll replays the fling frame by frame through
 * scrollBy, so the list rotates as if dragged. When the fling ends, or when the lift is too slow,
 * the base view's timer-driven settle eases scrollOffset back to zero and then reports the
 * selection.
 */
package com.zaltatro.android.common.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.Timer;

/**
 * PickerView支持Fling滑动
 */
public class FilingPickerView extends PickerView {

	/**
	 * This initializer runs after init has already run from the base constructor, so init must not
	 * use the scroller.
	 */
	public Scroller scroller = new Scroller(getContext());
	public int lastScrollY = 0;
	public boolean flinging = false;
	public VelocityTracker velocityTracker;
	/**
	 * init runs from the base constructor before this class's field initializers. These two fields
	 * therefore need to stay without initializers, or they would overwrite what init stored.
	 */
	public int minFlingVelocity;
	public int maxFlingVelocity;

	@Override
	public void init(Context context) {
		super.init(context);
		if (context == null) {
			minFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
			maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
		} else {
			ViewConfiguration configuration = ViewConfiguration.get(context);
			minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
			maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		}
	}

	/**
	 * Left empty so that neither the base onTouchEvent's ACTION_UP call nor the attach-time call
	 * starts a settle. onTouchEvent below chooses between a fling and super.handleRelease instead.
	 */
	@Override
	public void handleRelease(MotionEvent event) {

	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// The fling starts at 0 with the negated finger velocity, so negating currY again
			// gives a distance in the finger's direction. Only the change since the last frame
			// goes to scrollBy, whose invalidate brings the next computeScroll.
			int newScrollY = -scroller.getCurrY();
			this.scrollBy((float) (newScrollY - lastScrollY));
			lastScrollY = newScrollY;
		} else if (flinging) {
			flinging = false;
			if (Math.abs(scrollOffset) < 0.0001) {
				scrollOffset = 0;
				return;
			}
			if (scrollTask != null) {
				scrollTask.cancel();
				scrollTask = null;
			}
			scrollTask = new ScrollTask(handler);
			if (timer == null)
				timer = new Timer();
			timer.schedule(scrollTask, 0, 10);

		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		// The base handler performs the drag through handleDown and handleMove. Its ACTION_UP call
		// goes to the empty handleRelease above.
		super.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// A new drag stops any running fling so the fling does not fight the finger.
			scroller.forceFinished(true);
			flinging = false;
			break;
		case MotionEvent.ACTION_UP:
			VelocityTracker vt = velocityTracker;
			final int pointerId = event.getPointerId(0);
			// Gives the velocity in pixels per second, capped at maxFlingVelocity.
			vt.computeCurrentVelocity(1000, maxFlingVelocity);
			float vY = vt.getYVelocity(pointerId);
			// At or below minFlingVelocity, the lift is treated as a plain drag release and gets
			// the base settle.
			if (Math.abs(vY) > minFlingVelocity) {
				lastScrollY = 0;
				scroller.forceFinished(true);
				// Uses one third of the lift velocity. For example, a downward lift at 3000 px/s
				// flings at -1000, which computeScroll turns into growing positive offsets that
				// rotate items forward, like dragging down.
				scroller.fling(0, 0, 0, (int) -vY / 3, 0, 0, -Integer.MAX_VALUE,
						Integer.MAX_VALUE);
				flinging = true;
				invalidate();
			} else {
				super.handleRelease(event);
			}
			// The tracker is recycled after each lift, and the next touch obtains a new one.
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		default:
			break;
		}
		return true;
	}

	public FilingPickerView(Context context) {
		super(context);
	}

	public FilingPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
