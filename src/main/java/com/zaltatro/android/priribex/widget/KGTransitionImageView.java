/*
 * Animates image changes on an ImageView that always uses CENTER_CROP. When the new drawable's
 * intrinsic size matches the current image, the old and new drawables cross-fade through a
 * TransitionDrawable over 300 ms. Otherwise crossFadeTo dims the view to 0.9 alpha over 50 ms,
 * swaps the image and fades back. A missing old or new drawable is treated as a gray
 * ColorDrawable.
 */
package com.zaltatro.android.priribex.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class KGTransitionImageView extends ImageView {

	public KGTransitionImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KGTransitionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		super.setScaleType(ScaleType.CENTER_CROP);
	}

	@Override
    public void setImageDrawable(final Drawable drawable) {
        Drawable oldDrawable = getDrawable();
        if (oldDrawable == null) {
            oldDrawable = new ColorDrawable(Color.GRAY);
        } else if (oldDrawable instanceof TransitionDrawable) {
            // Takes the target layer of a previous transition, so transitions never nest inside
            // each other.
            oldDrawable = ((TransitionDrawable) oldDrawable).getDrawable(1);
        }
        final Drawable newDrawable = drawable != null ? drawable : new ColorDrawable(Color.GRAY);
        // ColorDrawable reports -1, so a gray new image never takes this branch. Example: old
        // 100x100 and new 200x100 go to crossFadeTo, while a new image of equal size cross-fades.
        if ((oldDrawable.getIntrinsicWidth() != newDrawable.getIntrinsicWidth()
                && newDrawable.getIntrinsicWidth() > 0)
                || (oldDrawable.getIntrinsicHeight() != newDrawable.getIntrinsicHeight()
                        && newDrawable.getIntrinsicHeight() > 0)) {
            // Passes the argument as received, so null clears the image there.
            crossFadeTo(drawable);
        } else {
            final TransitionDrawable transitionDrawable = new TransitionDrawable(
                    new Drawable[] { oldDrawable, newDrawable });
            // With cross-fade on, the first layer fades out while the second fades in.
            transitionDrawable.setCrossFadeEnabled(true);
            transitionDrawable.startTransition(300);
            super.setImageDrawable(transitionDrawable);
        }
    }

    public final void crossFadeTo(final Drawable drawable) {
        animate().alpha(0.9f).setDuration(50).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view's animator keeps its listener, so it is cleared before the restoring
                // animation starts; otherwise that animation would run this callback again.
                animate().setListener(null);
                // Calls the superclass directly; calling the override would start the transition
                // logic again.
                KGTransitionImageView.super.setImageDrawable(drawable);
                restoreAlpha();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled dim still swaps the image and restores alpha.
                onAnimationEnd(null);
            }

            public final void restoreAlpha() {
                animate().alpha(1.0f).setDuration(50).start();
            }
        }).start();
    }
}
