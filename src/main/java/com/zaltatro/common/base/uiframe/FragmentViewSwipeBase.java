/*
 * Adds horizontal swipe-to-dismiss to FragmentViewBase. Dragging right scrolls the view to
 * negative x, and on release a Scroller either carries it a full width off or brings it back to 0.
 * onInterceptTouchEvent watches events headed for children and claims the gesture once horizontal
 * movement exceeds both the touch slop and the vertical movement; after that, onTouchEvent follows
 * the finger through dragTo. onRelease picks the settle target, computeScroll advances the
 * Scroller each frame and, when it is done, reports onViewShown or posts finishSettle.
 */
package com.zaltatro.common.base.uiframe;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public abstract class FragmentViewSwipeBase extends FragmentViewBase{

	public static int sTouchSlop;
	public static int sMaxFlingVelocity;
	public static int sMinFlingVelocity;
	/**
	 * Edge zone width, -1 until the first onMeasure sets it to a tenth of the width capped at
	 * sEdgeWidth; for example, a 1080 px wide view at density 3 gives min(108, 48) = 48.
	 */
	public static int sEdgeSize = -1;
	public static int sMinSwipeDistance;
	public static int sEdgeWidth;
	/**
	 * Set after the first instance fills the static constants, so later instances reuse them.
	 */
	public static boolean sConfigurationInit = false;
	/**
	 * Quintic ease-out, 1 - (1 - t)^5, which starts fast and ends slowly; for example, t = 0.5
	 * gives 0.96875.
	 */
	public static final Interpolator SCROLL_INTERPOLATOR = new Interpolator() {
		@Override
		public float getInterpolation(float t) {
			t -= 1.0f;
			return t * t * t * t * t + 1.0f;
		}
	};

	/**
	 * -1 means no gesture has been recorded; onTouchEvent records a down when a move arrives while
	 * these are still negative.
	 */
	public float mDownX = -1;
	public float mDownY = -1;
	public float mLastX = -1;
	public float mLastY = -1;
	public Scroller mScroller;
	/**
	 * Reset to false on each down; while true, intercepted moves are left to the children.
	 */
	public boolean mPendingDrag;
	/**
	 * Recycled and set to null when intercept sees an up or a cancel, then obtained again on the
	 * next event.
	 */
	public VelocityTracker mVelocityTracker;
	// 0: none, 1: slide out and close, 2: slide back into place
	public int mSettleTarget = 0;
	public boolean mDragging = false;
	public boolean mVerticalDragging = false;
	
	public int mActivePointerId = -1;
	
	public FragmentViewSwipeBase(Context context) {
		super(context);
		mScroller = new Scroller(context, SCROLL_INTERPOLATOR);
		if (!sConfigurationInit) {
			initConfig(context);
			sConfigurationInit = true;
		}
		mVelocityTracker = VelocityTracker.obtain();
	}
	
	
	/**
	 * Paging slop and fling limits come from the system; the 25 dp swipe distance and 16 dp edge
	 * width are converted to pixels, for example 75 and 48 px at density 3.
	 */
	public final void initConfig(Context context) {
		ViewConfiguration config = ViewConfiguration.get(context);
		final float density = context.getResources().getDisplayMetrics().density;
        sTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(config);
        sMaxFlingVelocity = config.getScaledMaximumFlingVelocity();
        sMinFlingVelocity = config.getScaledMinimumFlingVelocity();
        sMinSwipeDistance = (int)(25 * density);
        sEdgeWidth = (int)(16 * density);
	}
	
	/**
	 * Runs after a slide-out finishes: it reports that the view was switched away with no
	 * replacement, returns to idle and clears the target. computeScroll removes it before posting,
	 * so repeated frames queue it only once.
	 */
	public Runnable finishSettle = new Runnable() {
		@Override
		public void run() {
			mScrollListener.onViewSwitched(FragmentViewSwipeBase.this, null);
			setStateAndNotify(0, false);
			mSettleTarget = 0;
		}
	};

	/**
	 * Falls back to the first pointer when the tracked id is not in the event, including when it
	 * is -1.
	 */
	public int getActivePointerIndex(MotionEvent ev, int activePointerId) {
		int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
		return index == -1 ? 0 : index;
	}


	/**
	 * Reuses one Rect for every ignored view, each measured in this view's coordinates.
	 */
	public final boolean isPointInIgnoredView(int x, int y) {
		if(mIgnoredViews == null){
			return false;
		}
		Rect rect = new Rect();
		for (View v: mIgnoredViews) {
			computeViewRect(rect, v);
			if (rect.contains(x, y)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Adds the left and top offsets up the parent chain until it reaches this view or a parent
	 * that is not a ViewGroup, then subtracts this view's scroll so the rectangle lines up with
	 * touch coordinates. A null view gives an empty rectangle at the origin.
	 */
	public final Rect computeViewRect(Rect rect, View view) {
		if (rect == null) {
			rect = new Rect();
		}
		if (view == null) {
			rect.set(0, 0, 0, 0);
			return rect;
		}
		rect.left = view.getLeft();
		rect.top = view.getTop();
		ViewParent parent = view.getParent();
		while (parent instanceof ViewGroup && parent != this) {
			ViewGroup p = (ViewGroup)parent;
			rect.left += p.getLeft();
			rect.top += p.getTop();
			parent = p.getParent();
		}
		rect.left -= getScrollX();
		rect.top -= getScrollY();
		rect.right = rect.left + view.getWidth();
		rect.bottom = rect.top + view.getHeight();
		return rect;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only the top page with sliding enabled handles touches; while settling, events are
		// swallowed so the settle cannot be interrupted.
		if (!mTop) {
			return false;
		}

		if(!mSlidingEnabled){
			return false;
		}

		if (mState == 2) {
			return true;
		}

		final int action = MotionEventCompat.getActionMasked(ev);
		
		// A down that carries edge flags is refused.
		if(action == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0){
			return false;
		}

		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);

		switch (action) {
			case MotionEvent.ACTION_MOVE: {
				// When a child took the down, nothing was recorded here, so this move stands in
				// for the down.
				if (mLastX < 0 || mDownX < 0) {
					recordTouchDown(ev);
				}
				final int pointerIndex = getActivePointerIndex(ev, mActivePointerId);
				final float x = MotionEventCompat.getX(ev, pointerIndex);
				final float dx = Math.abs(x - mLastX);
				final float y = MotionEventCompat.getY(ev, pointerIndex);
				final float dy = Math.abs(y - mLastY);
				if (!mDragging) {
					if (dx > sTouchSlop && dx > dy) {
						mDragging = true;
						setStateAndNotify(1, true);
						// Moves the drag origin one slop past the down point in the drag
						// direction, so the view does not jump by the slop; for example, a down at
						// 100 with a slop of 16, moving right, gives mLastX 116.
						mLastX = x - mDownX > 0 ? mDownX + sTouchSlop : mDownX - sTouchSlop;
						mLastY = y;
					} else if (dy > sTouchSlop) {
						mVerticalDragging = true;
					}
				}
				if (mDragging) {
					dragTo(x);
				}
				break;
			}

			// The new pointer takes over the drag from its current x.
			case MotionEventCompat.ACTION_POINTER_DOWN: {
				final int index = MotionEventCompat.getActionIndex(ev);
				mLastX = MotionEventCompat.getX(ev, index);
				mActivePointerId = MotionEventCompat.getPointerId(ev, index);
				break;
			}

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Only a real drag settles; a tap or vertical move ends without touching the
				// scroll.
				if (mDragging) {
					onRelease(ev.getX());
					resetTouch();
				}
				break;

			case MotionEventCompat.ACTION_POINTER_UP:
				onSecondaryPointerUp(ev);
				final int index = getActivePointerIndex(ev, mActivePointerId);
				mLastX = MotionEventCompat.getX(ev, index);
				break;

			case MotionEvent.ACTION_DOWN:
				recordTouchDown(ev);
				break;
		}
		
		return true;
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (sEdgeSize == -1) {
			sEdgeSize = Math.min(getMeasuredWidth() / 10, sEdgeWidth);
		}
	}
	
	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mTop) {
			return false;
		}

		if(!mSlidingEnabled){
			return false;
		}

		if (mState == 2) {
			return true;
		}

		final int action = MotionEventCompat.getActionMasked(ev);
		// An up or a cancel ends any gesture and releases the velocity tracker.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mDragging =  false;
			mVerticalDragging = false;
			mActivePointerId = -1;
			if(mVelocityTracker != null){
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			return false;
		}
		// Once decided, a horizontal drag keeps intercepting and a vertical one keeps passing
		// events to the children until the next down.
		if (action != MotionEvent.ACTION_DOWN) {
			if (mDragging) {
				return true;
			}
			if(mVerticalDragging){
				return false;
			}
		}
		switch (action) {
			case MotionEvent.ACTION_MOVE: {
				final int activePointerId = mActivePointerId;
				if (activePointerId == -1) {
					break;
				}
				final int pointerIndex = getActivePointerIndex(ev, activePointerId);
				final float x = MotionEventCompat.getX(ev, pointerIndex);
				final float deltaX = x - mLastX;
				final float dx = Math.abs(deltaX);
				final float y = MotionEventCompat.getY(ev, pointerIndex);
				final float dy = Math.abs(y - mDownY);
				// touches on ignored views that do not start at the edge are left to the children
				if ((deltaX != 0 && !isEdgeSwipe(mLastX, deltaX) && isTouchIgnored((int) x, (int) y)) || mPendingDrag) {
					mLastX = x;
					mLastY = y;
					mVerticalDragging = true;
					return false;
				}
				// Here dy is measured from the down point, while onTouchEvent measures it from the
				// last point.
				if (dx > sTouchSlop && dx > dy) {
					mDragging = true;
					setStateAndNotify(1, true);
					mLastX = deltaX > 0 ? mDownX + sTouchSlop : mDownX - sTouchSlop;
					mLastY = y;
				} else if (dy > sTouchSlop) {
					mVerticalDragging = true;
				}
				if (mDragging && dragTo(x)) {
					ViewCompat.postInvalidateOnAnimation(this);
				}
				break;
			}

			case MotionEvent.ACTION_DOWN: {
				recordTouchDown(ev);
				break;
			}

			case MotionEventCompat.ACTION_POINTER_UP:
				onSecondaryPointerUp(ev);
				break;
		}
		if(mVelocityTracker == null){
			mVelocityTracker  = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		// Returns true on the move that first exceeds the slop; the framework then cancels the
		// children and sends the rest of the gesture to onTouchEvent.
		return mDragging;
	}
	
	/**
	 * If the lifted pointer is the tracked one, tracking switches to the other of the first two
	 * pointers, and velocity is cleared so the switch does not count as a fling.
	 */
	public final void onSecondaryPointerUp(MotionEvent ev) {
		final int pointerIndex = MotionEventCompat.getActionIndex(ev);
		final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
		if (pointerId == mActivePointerId) {
			final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			mLastX = MotionEventCompat.getX(ev, newPointerIndex);
			mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
			if (mVelocityTracker != null) {
				mVelocityTracker.clear();
			}
		}
	}

	public final void resetTouch() {
		mDownX = -1;
		mLastX = -1;
		mDragging = false;
		mVerticalDragging = false;
		mActivePointerId = -1;
	}

	/**
	 * A rightward swipe longer than sMinSwipeDistance with a fast enough fling is decided by the
	 * fling's sign: positive closes and negative returns. Otherwise the view closes when more than
	 * 40 percent of the width is scrolled; for example, scrollX -500 on 1080 px is 46 percent, so
	 * it closes.
	 */
	public final void onRelease(float x) {
		mVelocityTracker.computeCurrentVelocity(1000, sMaxFlingVelocity);
		float velocityX = mVelocityTracker.getXVelocity();
		final int scrollX = getScrollX();
		final int width = getMeasuredWidth();
		if ((x - mDownX) > sMinSwipeDistance && Math.abs(velocityX) > sMinFlingVelocity) {
			mSettleTarget = velocityX > 0 ? 1 : 2;
		} else {
			float percentage = (float)Math.abs(scrollX) / width;
			mSettleTarget = percentage > 0.4f ? 1 : 2;
		}

		int distance = 0;

		if (mSettleTarget == 1) {
			// Closing ends at -width; for example, from -500 on 1080 px the distance is -580.
			distance = -getScrollX() - width;
		} else {
			distance = -getScrollX();
		}
		setStateAndNotify(2, true);
		// Already at rest, so the view goes straight to idle through updateState without starting
		// the Scroller, and no onViewStateChanged is fired.
		if (distance == 0 && mSettleTarget == 2) {
			this.updateState(0);
		} else {
			if (mScrollListener != null && mSettleTarget == 1) {
				mScrollListener.onSlideStart(this);
			}
			mScroller.startScroll(scrollX, 0, distance, 0);
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	public void computeScroll() {
		// Called while the view draws. While the Scroller runs, the view moves to its current x
		// and asks for another frame; afterwards, with a listener set, only a pending settle
		// target triggers callbacks, so ordinary redraws do nothing.
		if ((!mScroller.isFinished()) && mScroller.computeScrollOffset()) {
			int finalX = mScroller.getCurrX();
			scrollTo(finalX, 0);
			ViewCompat.postInvalidateOnAnimation(this);
		} else {

			if (mScrollListener == null) {
				return;
			}
			
			if (mSettleTarget == 2) {
				mScrollListener.onViewShown(this);
				setStateAndNotify(0, true);
				mSettleTarget = 0;
			} else if (mSettleTarget == 1) {
				this.removeCallbacks(finishSettle);
				this.post(finishSettle);
			}
		}

	}

	/**
	 * Starts a fresh gesture with the first pointer and clears the vertical and pending flags;
	 * mDragging is left as it is.
	 */
	public final void recordTouchDown(MotionEvent ev) {
		mLastX = mDownX = ev.getX();
		mLastY = mDownY = ev.getY();
		mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
		mVerticalDragging = false;
		mPendingDrag = false;
	}

	/**
	 * Shifts the scroll by the finger's movement since mLastX, clamped to between -width and 0 so
	 * the view only slides right, by at most one width. For example, scrollX -100, mLastX 300 and
	 * x 320.6 give newDx -120.6; the view scrolls to -120, and mLastX becomes 320.0, carrying the
	 * -0.6.
	 */
	public final boolean dragTo(float x) {
		float dx = mLastX - x;
		final int scrollX = getScrollX();
		float newDx = scrollX + dx;

		mLastX = x;

		// keep the fractional remainder for the next move
		mLastX = x + (newDx - (int)newDx);

		if (newDx > 0) {
			newDx = 0;
		}

		final int width = getWidth();
		if (Math.abs(newDx) >= width) {
			newDx = -width;
		}
		scrollTo((int)newDx, getScrollY());
		return false;
	}

	/**
	 * True when the point is in the left edge zone and moving right, or in the right edge zone and
	 * moving left.
	 */
	public final boolean isEdgeSwipe(float x, float dx) {
		return ((x < sEdgeSize) && dx > 0)
				|| ((x > (getWidth() - sEdgeSize)) && (dx < 0));
	}
	
	public final boolean isTouchIgnored(int x, int y) {
		return 
			isPointInIgnoredView(x, y);
	}
}
