/*
 * Swipeable page that slides in horizontally. setupEnter places it at an x offset and makes it
 * transparent, animateEnter slides it to 0 while fading in, and animateLeave slides it one width
 * to the right and then hands off to TransitionAnimatorListener.
 */
package com.zaltatro.common.base.uiframe;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewPropertyAnimator;

import ui.animator.compat.ViewAnimatorCompat;

public class FragmentViewNormal extends FragmentViewSwipeBase {

	public FragmentViewNormal(Context context) {
		super(context);
	}

	@Override
	public boolean isTranslucent() {
		return false;
	}

	@Override
	public void setupEnter(int x, int y, Bundle extra) {
		setTranslationX(x);
        setAlpha(0);
	}
	
	@Override
	public void animateEnter(int mode) {
		ViewPropertyAnimator animator = ViewAnimatorCompat.getInstance().animate(this);
		animator.translationX(0);
        animator.alpha(1);
        animator.setDuration(sAnimDuration);
		setStateAndNotify(2, false);
        // In compat mode no listener is attached. A delayed runnable returns the state to idle
        // after sAnimDuration instead, so onEnterFinished is not called on this path.
        if (ViewAnimatorCompat.getInstance().isCompatEnabled()) {
        	 postDelayed(new Runnable(){
 				@Override
 				public void run() {
 					FragmentViewNormal.this.setStateAndNotify(0, false);
 				}
     		}, sAnimDuration);
        }else{
        	animator.setListener(new EnterAnimatorListener());
        }
       
	}

	@Override
	public void animateLeave(FragmentViewBase nextView) {
		animate().setDuration(sAnimDuration).translationX(getMeasuredWidth()).setListener(new TransitionAnimatorListener(this, nextView));
	}
}
