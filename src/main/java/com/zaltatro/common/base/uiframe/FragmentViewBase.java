/*
 * Base frame for a full-screen page container. It tracks a three-value transition state and
 * reports state changes, scroll fractions and finished switches or entries to a single
 * ScrollListener, and it gives subclasses hooks for entering and leaving. State changes go through
 * setStateAndNotify into updateState, which notifies the listener and turns hardware layers on the
 * children on or off. The two animator listeners return the state to idle when a leave or enter
 * animation ends. When mHasToolbar is set, children are measured short by the navigation bar inset
 * and that bottom strip is painted white.
 */
package com.zaltatro.common.base.uiframe;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltatro.common.widget.base.NavigationBarCompat;
import com.zaltatro.page.core.KGFrameworkFragment;

import java.util.List;

import ui.animator.compat.ViewAnimatorCompat;

public abstract class FragmentViewBase extends FrameLayout {

	/**
	 * Callbacks fired by this class and its subclasses during slides and animations; onScrolled
	 * receives the horizontal scroll as a fraction of getScrollTotal.
	 */
	public interface ScrollListener{
		public void onViewSwitched(FragmentViewBase hideView, FragmentViewBase showView);
		public void onSlideStart(FragmentViewBase incomingView);
		public void onViewShown(FragmentViewBase incomingView);
		public void onViewStateChanged(FragmentViewBase view, int state);
		public void onScrolled(float pt);
		public void onStateChanged(int state);
		public void onEnterFinished(EnterInfo info);
	}

	public ScrollListener mScrollListener;
	/**
	 * Only a view marked as top reacts to swipe touches in FragmentViewSwipeBase.
	 */
	public boolean mTop;
	/**
	 * When false, setLayerTypeForChildren does nothing; applyFragmentInfo sets it from the
	 * fragment's cacheable flag.
	 */
	public boolean mLayerEnabled;
	/**
	 * When true, children are measured with the navigation bar bottom inset taken off, and onDraw
	 * fills that strip.
	 */
	public boolean mHasToolbar;
	/**
	 * Handed to onEnterFinished when the enter animation ends, then cleared.
	 */
	public EnterInfo mEnterInfo;
	// 0: idle, 1: dragging, 2: settling or animating
	public int mState;
	/**
	 * Areas that do not start a swipe unless the swipe begins in an edge zone; null means there
	 * are none.
	 */
	public List<View> mIgnoredViews;
	public boolean mSlidingEnabled;
	/**
	 * Shared by all instances and returned by getBaseOffset.
	 */
	public static int sBaseOffset;
	/**
	 * Duration in milliseconds for the enter, leave, behind and forward animations here and in the
	 * subclasses.
	 */
	public static int sAnimDuration;
	/**
	 * White paint for the navigation bar strip drawn in onDraw.
	 */
	public final Paint mPaint;

	static {
		sAnimDuration = 300;
	}

	/**
	 * Attached to a leave animation. At its start it marks the leaving view as settling and calls
	 * prepareLeave; after its end it reports the switch and returns the view to idle.
	 */
	public static class TransitionAnimatorListener implements Animator.AnimatorListener{

		public final FragmentViewBase mFromView;
		public final FragmentViewBase mToView;

		public TransitionAnimatorListener(FragmentViewBase from, FragmentViewBase to) {
			mFromView = from;
			mToView = to;
		}

		@Override
		public void onAnimationStart(Animator animation) {
			if (mFromView != null) {
				// With drawing false, only onStateChanged fires, not onViewStateChanged.
				mFromView.setStateAndNotify(2, false);
				mFromView.prepareLeave(mToView);
			}
		}
		
		@Override
		public void onAnimationEnd(Animator animation) {
			if (mFromView != null) {
				// Posted, so the switch is reported after the animator's end callback has
				// returned; the state goes back to idle only when a listener is set.
				mFromView.post(new Runnable() {
					@Override
					public void run() {
						if (mFromView.mScrollListener != null) {
							mFromView.mScrollListener.onViewSwitched(mFromView, mToView);
							mFromView.setStateAndNotify(0, false);
						}
					}
				});
				
			}}

		@Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
	}
	
	/**
	 * Non-static so it can reset the enclosing view. At the end of the animation the view goes
	 * idle, and if a listener exists it receives mEnterInfo, which is then dropped.
	 */
	public class EnterAnimatorListener implements Animator.AnimatorListener{

		@Override
		public void onAnimationStart(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			FragmentViewBase.this.setStateAndNotify(0, false);
			if (mScrollListener != null) {
				mScrollListener.onEnterFinished(mEnterInfo);
				mEnterInfo = null;
			}
		}

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
	}

	/**
	 * Holds the views involved in an entry and whether it was animated; it is passed back through
	 * onEnterFinished.
	 */
	public static class EnterInfo{
		public KGFrameworkFragment fragment;
		public FragmentViewBase fromView, toView, enterView;
		public boolean animated;

		public EnterInfo(KGFrameworkFragment fragment, FragmentViewBase enter,
				FragmentViewBase from, FragmentViewBase to, boolean animated) {
			fragment = fragment;
			enterView = enter;
			fromView = from;
			toView = to;
			this.animated = animated;
		}
	}

	abstract public boolean isTranslucent();
	/**
	 * setupEnter places the view at its start position before animateEnter runs; in the subclasses
	 * here, animateLeave attaches TransitionAnimatorListener.
	 */
	abstract public void setupEnter(int x, int y, Bundle e);
	abstract public void animateEnter(int mode);
	abstract public void animateLeave(FragmentViewBase nextView);
	/**
	 * Called at the start of a leave animation with the incoming view; does nothing by default.
	 */
	public void prepareLeave(FragmentViewBase nextView){
		
	}
	/**
	 * Posted 5000 ms after animateBehind in compat mode. Any explicit setVisibility call cancels
	 * it, so a view that is shown again before the delay is not hidden.
	 */
	public Runnable hideRunnable = new Runnable() {
		
		@Override
		public void run() {
			// hides the view without the overridden setVisibility
			FragmentViewBase.super.setVisibility(View.GONE);
		}
	};


	public FragmentViewBase(Context context) {
		super(context);
		mTop = false;
		mLayerEnabled = false;
		mHasToolbar = true;
		mEnterInfo = null;
		mState = 0;
		mIgnoredViews = null;
		mSlidingEnabled = true;
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// FrameLayout skips onDraw by default, and onDraw must run to paint the navigation bar
		// strip.
		setWillNotDraw(false);
		mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
	}

	public int getBaseOffset() {
		return sBaseOffset;
	}

	public boolean isLayerEnabled() {
		return mLayerEnabled;
	}

	/**
	 * The full width is the scroll total, so scrolling by one width reports a fraction of 1.
	 */
	public int getScrollTotal() {
		return getWidth();
	}

	public void setSlidingEnabled(boolean enable) {
		mSlidingEnabled = enable;
	}

	/**
	 * Has no effect in this class.
	 */
	public void setVerticalSlidingEnabled(boolean enable) {
	}
	
	public void setEnterInfo(EnterInfo info){
		mEnterInfo = info;
	}

	public void setIgnoredViews(List<View> views) {
		mIgnoredViews = views;
	}

	@Override
	public void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
		// The inset counts as used height, so each child is measured that much shorter; for
		// example, a 1920 px parent with a 96 px inset lets children have at most 1824 px.
		super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, 
		        heightUsed + (mHasToolbar ? NavigationBarCompat.getBottomInset() : 0));
	}
	
	@Override
	public void onDraw(Canvas canvas) {
	    // Fills the strip from the padded bottom up by the inset, across the padded width; with an
	    // inset of 0 the rectangle has no height.
	    if (mHasToolbar) {
            int left = getPaddingLeft();
            int right = getMeasuredWidth() - getPaddingRight();
            int top = getMeasuredHeight() - getPaddingBottom() - NavigationBarCompat.getBottomInset();
            int bottom = getMeasuredHeight() - getPaddingBottom();
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mScrollListener == null) {
			return;
		}
		computeScrollX(l, t, oldl, oldt);
		int total = getScrollTotal();
		// Only the horizontal offset counts, taken as absolute because dragging scrolls to
		// negative x; for example, l = -540 on a 1080 px wide view gives 0.5.
		float pt = Math.abs((float)l) / total;
		mScrollListener.onScrolled(pt);
	}

	public int computeScrollX(int l, int t, int oldl, int oldt) {
		return l;
	}

	public void setScrollListener(ScrollListener l) {
		mScrollListener = l;
	}

	public void setTop(boolean top) {
		mTop = top;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Any explicit visibility change cancels a pending hideRunnable.
		removeCallbacks(hideRunnable);
	}
	
	/**
	 * Maps pt from 0 to 1 linearly, from the behind look (scale 0.95, alpha 0.5) to full size and
	 * opacity; for example, pt = 0.5 gives a scale of about 0.975 and an alpha of 0.75. The
	 * endpoints match animateBehind and animateForward.
	 */
	public void applyScrollFraction(float pt) {
		float scale = 0.95f + (0.050000012f * pt);
		float alpha = 0.5f + (0.5f * pt);
		setAlpha(alpha);
		setScaleX(scale);
		setScaleY(scale);
	}

	/**
	 * Resets to identity first, so the shrink and fade always start from full size, whatever
	 * transform a drag left behind.
	 */
	public void animateBehind() {
		setScaleX(1.0f);
		setScaleY(1.0f);
		setAlpha(1.0f);
		setTranslationX(0);
		ViewAnimatorCompat.getInstance().animate(this).setDuration(sAnimDuration).scaleX(0.95f).scaleY(0.95f).alpha(0.5f);
		if (ViewAnimatorCompat.getInstance().isCompatEnabled()) {
			postDelayed(hideRunnable , 5000);
		}
	}

	/**
	 * The reverse of animateBehind: it starts from the behind look and grows back to full size and
	 * opacity.
	 */
	public void animateForward() {
		setScaleX(0.95f);
		setScaleY(0.95f);
		setAlpha(0.5f);
		setTranslationX(0);
		ViewAnimatorCompat.getInstance().animate(this).setDuration(sAnimDuration).scaleX(1.0f).scaleY(1.0f).alpha(1.0f);
	}

	public void beginSlide() {
		setStateAndNotify(2, false);
	}

	/**
	 * A real change goes through updateState, which fires onStateChanged and updates child layers;
	 * onViewStateChanged also fires only when drawing is true. Setting the current state again
	 * does nothing.
	 */
	public void setStateAndNotify(int state, boolean drawing) {
		if (updateState(state)) {
			if (drawing) {
				if (mScrollListener != null) {
					mScrollListener.onViewStateChanged(this, state);
				}
			}
		}
	}

	/**
	 * Walks the children from last to first, giving each a hardware layer while a drag or settle
	 * runs and no layer when idle.
	 */
	public final void setLayerTypeForChildren(boolean hasLayer) {
		if(!mLayerEnabled) {
			return;
		}
		
		for (int i = this.getChildCount(); --i >= 0;) {
			View child = this.getChildAt(i);
			if (child != null) {
				ViewCompat.setLayerType(child,
						hasLayer ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE, null);
			}
		}
	}
	
	

	public boolean updateState(int state) {
		if (mState != state){
			mState = state;
			if (mScrollListener != null) {
				mScrollListener.onStateChanged(state);
			}
			// Any non-idle state (1 or 2) turns layers on; returning to 0 removes them.
			setLayerTypeForChildren(state != 0);
			return true;
		}
		return false;
	}

	/**
	 * Undoes every transform and scroll; going through setVisibility also cancels a pending
	 * hideRunnable.
	 */
	public void resetTransform() {
		setVisibility(View.VISIBLE);
		setScaleX(1);
		setScaleY(1);
		setAlpha(1);
		setTranslationX(0);
		setScrollX(0);
		setRotation(0);
	}
	
	/**
	 * Layers follow the fragment's cacheable flag; the navigation bar strip is kept only when the
	 * layer mode is 1 and swiping is enabled.
	 */
	public void applyFragmentInfo(KGFrameworkFragment fragment, boolean hasLayer) {
		mLayerEnabled = fragment.isCacheable() ;
		mHasToolbar = fragment.getLayerMode() == 1 ? fragment.isSwipeEnabled() : false;
	}

}
