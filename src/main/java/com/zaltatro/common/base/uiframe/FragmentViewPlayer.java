/*
 * Page that enters by sliding up, and when scrolled horizontally draws its content shifted and
 * rotated about its centre in proportion to the scroll. setupEnter records the starting y,
 * animateEnter eases the translation to 0, and animateLeave eases back to that y before
 * TransitionAnimatorListener reports the switch. scrollTo stores scrollOffset, which dispatchDraw
 * and getPercentOpen read, against the maxOffset that onSizeChanged computes.
 */
package com.zaltatro.common.base.uiframe;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.ViewPropertyAnimator;

import ui.animator.compat.ViewAnimatorCompat;
import ui.anim.easing.EaseOutCubicInterpolator;
import app.view.ViewAnimatorHelper;

public class FragmentViewPlayer extends FragmentViewBase {

	
	/**
	 * The last x passed to scrollTo.
	 */
	public int scrollOffset;
	/**
	 * Stays 0 until the view first gets a non-zero height; while it is 0, getPercentOpen returns 0
	 * and no rotation is drawn.
	 */
	public int maxOffset = 0;
	public int initialY;
	public int restingY;

	public FragmentViewPlayer(Context context) {
		super(context);
	}

	@Override
	public boolean isTranslucent() {
		return false;
	}

	@Override
	public void setupEnter(int x, int y, Bundle extra) {
		if (extra == null) {
			extra = new Bundle();
		}
		initialY = y;
		restingY = y;
		setTranslationY(y);
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		try {
		    canvas.save();
		    canvas.translate(Math.abs(scrollOffset), 0);
		    // Rotates by up to 90 degrees about the centre as the open fraction goes from 0 to 1;
		    // for example, half of maxOffset gives 45 degrees.
		    canvas.rotate(getPercentOpen() * 90, getWidth() >>> 1, getHeight() >>> 1);
		    super.dispatchDraw(canvas);
		    canvas.restore();
		  } catch (Exception e) {
		 }
	}

    public Animator.AnimatorListener getEnterAnimatorListener() {
        return new EnterAnimatorListener();
    }

	public float getPercentOpen() {
		if (maxOffset == 0) {
			return 0;
		} else {
			return (float)Math.abs(scrollOffset) / maxOffset;
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if(h == 0){
			return;
		}
		// scroll distance at which the content is rotated by 90 degrees
		final float aspectRatio = (float)w * 1.5f / (2 * h);
        // Example: w = 1080 and h = 1920 give a ratio of 0.421875 and an angle of about 22.87
        // degrees, which is about 0.254 of 90, so maxOffset is about 1080 / 0.254, or 4250.
        final double angle = Math.toDegrees(Math.atan(aspectRatio)) / 90;
        maxOffset = (int) (getWidth() / angle + 0.5);
	}
	

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		scrollOffset = x;
	}

	@Override
	public void animateEnter(int mode) {
		setScrollY(0);
		ViewPropertyAnimator animator = ViewAnimatorCompat.getInstance().animate(this).translationY(0.0f).setDuration(sAnimDuration).setInterpolator(new EaseOutCubicInterpolator()).setListener(getEnterAnimatorListener());
		ViewAnimatorHelper.start(this, animator);
		setStateAndNotify(2, false);
	}

	@Override
	public void animateLeave(FragmentViewBase next) {
		ViewPropertyAnimator animator = ViewAnimatorCompat.getInstance().animate(this).setDuration(sAnimDuration).translationY(restingY).setInterpolator(new EaseOutCubicInterpolator()).setListener(new TransitionAnimatorListener(this, next));
		ViewAnimatorHelper.start(this, animator);
	}

}
