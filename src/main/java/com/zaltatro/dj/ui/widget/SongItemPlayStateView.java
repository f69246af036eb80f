/*
 * Shows a song row's play state in one icon view that is looked up after inflation. setPlayState
 * stops whichever animation does not fit the requested state and starts the one that does, or
 * falls back to a pause image. The rotation and the frame animation are each built on first use
 * and then reused across state changes. Each start swaps the icon's image, so stopping the other
 * animation first is what keeps only one running.
 */
package com.zaltatro.dj.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.zaltatro.dj.R;
import com.zaltatro.uilib.widget.layout.framelayout.KGUIFrameLayout;

public class SongItemPlayStateView extends KGUIFrameLayout {
    public ImageView stateIcon;
    public RotateAnimation rotateAnimation;
    public AnimationDrawable loadingAnimation;
    public Drawable pauseDrawable;

    public SongItemPlayStateView(Context context) {
        super(context);
    }

    public SongItemPlayStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SongItemPlayStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 1 runs the frame animation, 2 the rotating icon; anything else shows the pause drawable or hides the view.
    public void setPlayState(int status) {
        // stateIcon exists only after onFinishInflate, so calls made earlier are dropped; the
        // start and show methods below rely on this check.
        if (stateIcon == null) {
            return;
        }
        if (status == 1) {
            stopRotateAnimation();
            startFrameAnimation();
            setVisibility(View.VISIBLE);
        } else if (status == 2) {
            stopFrameAnimation();
            startRotateAnimation();
            setVisibility(View.VISIBLE);
        } else {
            stopFrameAnimation();
            stopRotateAnimation();
            showPauseIcon();
        }
    }

    public final void startRotateAnimation() {
        if (rotateAnimation == null) {
            // Pivots at the icon's centre (0.5 of its own width and height); with a linear
            // interpolator, 1000 ms per turn and infinite restarts, it spins at a steady one turn
            // per second.
            rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
        }
        stateIcon.setImageResource(R.drawable.song_item_playing_icon);
        stateIcon.startAnimation(rotateAnimation);
    }

    public final void startFrameAnimation() {
        if(this.loadingAnimation == null) {
           // Loaded once from resources and cached; the cast requires that drawable to be an
           // animation list.
           this.loadingAnimation =  (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.song_item_loading_anim);
        }
        stateIcon.setImageDrawable(this.loadingAnimation);
        this.loadingAnimation.start();
    }

    public final void stopRotateAnimation() {
        if (rotateAnimation != null) {
            // Clearing, cancelling and resetting together detach the spin from the icon and rewind
            // it, so the next start begins again from 0 degrees.
            stateIcon.clearAnimation();
            rotateAnimation.cancel();
            rotateAnimation.reset();
        }
    }

    public final void stopFrameAnimation() {
        if (this.loadingAnimation != null) {
            // Stopping leaves the current frame on screen until another image replaces it.
            this.loadingAnimation.stop();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        stateIcon = findViewById(R.id.song_item_state_icon);
    }

    public final void showPauseIcon() {
        if (pauseDrawable != null) {
            stateIcon.setImageDrawable(pauseDrawable);
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    public void setPauseDrawable(Drawable drawable) {
        pauseDrawable = drawable;
    }
}
