/*
 * Provides a floating entry button that opens the mix-composition page. It stays hidden until its
 * SVGA asset has finished loading or has failed. It starts expanded and collapses itself after
 * five seconds by animating its right margin. A tap on the expanded button opens the page, and a
 * tap on the collapsed one expands it again and schedules the next collapse. Taps are ignored
 * while an animation runs. Over EventBus, page pause and resume events switch the SVGA animation
 * state, and mini-bar visibility events either hide the button or slide it in from the right.
 */
package com.zaltatro.dj.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.common.base.maincontainer.MainFragmentLifecycleEvent;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.login.MainLoginActivity;
import com.zaltatro.dj.business.mixing.ComposeMixSongFragment;
import com.zaltatro.dj.util.kt.LifeAwareDelayRunnable;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import de.greenrobot.event.EventBus;

import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.util.SystemUtils;
import app.priribex.minibar.callback.MiniBarVisibilityEvent;
import app.dj.takedown.FragmentStackManager;
import app.util3.UserSession;
import app.priribex.common.PririBexImageLoader;
import f.j.a.f.r.kuqunmodel.TextPayload;

import java.util.ArrayList;

public class MakeMixFloatEntry extends FrameLayout {
    /**
     * Milliseconds from expanding to the automatic collapse.
     */
    private static final int DELAY = 5000;
    /**
     * Milliseconds used by both the margin animation and the slide-in.
     */
    private static final int ANIMATION_DURATION = 300;
    /**
     * Becomes true at construction, and afterwards changes only when a margin animation ends.
     */
    public boolean expanded;
    public final TextView tipText;
    public SVGAImageView svgaView;
    /**
     * Field initializers run after the FrameLayout constructor, so getContext() is already set.
     * The context must be a LifecycleOwner, or construction throws ClassCastException.
     */
    public final Runnable autoHideRunnable = new LifeAwareDelayRunnable((LifecycleOwner) getContext(), () -> animateTip(false));
    /**
     * The collapsed state uses a right margin of minus 48dp; zero is the expanded state.
     */
    public final int hiddenMarginRight = -SystemUtils.dpToPx(48.0F);
    /**
     * Non-null while a margin animation runs, and the click handler returns early during that
     * time.
     */
    public ValueAnimator currentAnimator = null;

    public MakeMixFloatEntry(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MakeMixFloatEntry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_entry_floating, this, true);
        // Stays hidden until one of the SVGA parse callbacks runs.
        setVisibility(GONE);
        tipText = findViewById(R.id.entry_tip);
        svgaView = findViewById(R.id.entry_icon);
        setOnClickListener(v -> {
            if (currentAnimator != null) {
                return;
            }
            if (expanded) {
                openMixFragment();
                StatisticsReporter.report(PageEvent.MAKE_HOT_SONG_CLICK);
            } else {
                // The collapse is scheduled before expanding, so a tap at time t starts the
                // collapse at t plus 5000 ms.
                postDelayed(autoHideRunnable, DELAY);
                animateTip(true);
            }
        });
        // On success, the parsed item is set on svgaView, then e() is called, the view is shown
        // and an exposure statistic is reported. On error, the view is shown with no video item
        // set.
        new SVGAParser(context).a("svg/mix_entry.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgaView.setVideoItem(videoItem);
                svgaView.e();
                setVisibility(VISIBLE);
                StatisticsReporter.report(PageEvent.MAKE_HOT_SONG_EXPOSE);
            }

            @Override
            public void onError() {
                setVisibility(VISIBLE);
            }
        }, null);
        // The first collapse is scheduled right away, so the initial expanded tip lasts DELAY ms.
        expanded = true;
        postDelayed(autoHideRunnable, DELAY);
    }

    public final void openMixFragment() {
        // A user who is not logged in is sent to the login activity and nothing else happens.
        if (!UserSession.INSTANCE.isLoggedIn()) {
            Intent intent2 = new Intent(getContext(), MainLoginActivity.class);
            getContext().startActivity(intent2);
            return;
        }
        Bundle args = new Bundle();
        args.putString("KEY_PARENT_SOURCE", "串烧入口");
        args.putBoolean("extra_key_is_sub_fragment", false);
        // The mix page is given an empty song list.
        args.putParcelableArrayList("songs", new ArrayList<>());
        // The context must be a KGDJBaseFragmentActivity. If its stack manager is null, the page
        // is not opened and playback is left as it is.
        FragmentStackManager fragmentManager = ((KGDJBaseFragmentActivity)getContext()).getFragmentStackManager();
        if(fragmentManager !=null){
            PlaybackServiceUtil.pause(201);
            if(PririBexImageLoader.circleEnabled){
                EventBus.getDefault().post(new TextPayload("进入串烧"));
            }
            fragmentManager.startFragment(null, ComposeMixSongFragment.class, args,true,false,true,false);
        }
    }

    private void setMarginRight(int margin) {
        ((MarginLayoutParams) getLayoutParams()).rightMargin = margin;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach means bus events arrive only while the
        // view is in a window.
        EventBus.getDefault().register(MakeMixFloatEntry.class.getClassLoader(), MakeMixFloatEntry.class.getName(), this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The tip text is set first, then the right margin is animated between hiddenMarginRight and
     * 0. For example, show=true goes from minus 48dp to 0 over 300 ms with a decelerating curve.
     * expanded and the final margin are fixed in onAnimationEnd.
     */
    public final void animateTip(boolean show) {
        if (show) {
            tipText.setText("制作串烧热歌");
        } else {
            tipText.setText("串烧");
        }
        ValueAnimator animator;
        if (show) {
            animator = ValueAnimator.ofInt(hiddenMarginRight, 0);
        } else {
            animator = ValueAnimator.ofInt(0, hiddenMarginRight);
        }
        animator.addUpdateListener(animation -> {
            setMarginRight((int) animation.getAnimatedValue());
            // Changing a field of the layout params does not lay the view out again by itself.
            requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Clearing the field on cancel as well as on end unblocks clicks on both paths.
                currentAnimator = null;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                expanded = show;
                setMarginRight(show ? 0 : hiddenMarginRight);
                currentAnimator = null;
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
        // Stored after start(); the listener clears it when the animation finishes.
        currentAnimator = animator;
    }

    public void onEventMainThread(MainFragmentLifecycleEvent event) {
        switch (event.state) {
            case ON_RESUME:
                setAnimState(true);
                break;
            case ON_PAUSE:
                setAnimState(false);
                break;
        }
    }

    private void setAnimState(boolean playing) {
        // Returns early when playing equals svgaView.c(). Otherwise true calls e() and false calls
        // f().
        if (playing == svgaView.c()) {
            return;
        }
        if (playing) {
            svgaView.e();
        } else {
            svgaView.f();
        }
    }

    /**
     * A visible mini bar hides this button. Otherwise the button slides in: translationX runs
     * linearly from the measured width down to 0 over 300 ms, so a width of 120 px starts at 120
     * and ends at 0.
     */
    public void onEventMainThread(MiniBarVisibilityEvent event) {
        if (event.visible) {
            setVisibility(View.GONE);
        } else {
            // The offset is set before the view becomes visible, so it does not appear in its
            // final place first.
            setTranslationX(getMeasuredWidth());
            setVisibility(View.VISIBLE);
            ValueAnimator animator = ValueAnimator.ofInt(getMeasuredWidth(), 0);
            animator.addUpdateListener(animation -> setTranslationX((int) animation.getAnimatedValue() * 1f));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Pins the translation at exactly 0 once the animation ends.
                    setTranslationX(0f);
                }
            });
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(ANIMATION_DURATION);
            animator.start();
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Both state hooks only delegate to the superclass.
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

}
