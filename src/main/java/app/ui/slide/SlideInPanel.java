/*
 * Animates a view in and out with two resource animations whose listeners set the view's
 * visibility and the layout's touchability. Touch is off while either animation runs and is turned
 * back on only after the show finishes. setHidden switches state at once by clearing any running
 * animation, and each animation's start callback sets enabled back to true.
 */
package app.ui.slide;

import com.zaltatro.dj.R;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.base.TouchableRelativeLayout;
import com.zaltatro.common.base.ViewPager;

/**
 * 使用动画显示和隐藏视图；enabled 标识位为 false 时忽略动画结束回调，以便直接切换状态
 */
public class SlideInPanel extends SlidePanelBase {

    public boolean enabled = true;

    /**
     * Each flag is set when its animation starts and reset when it ends normally. setHidden does
     * not reset them.
     */
    public boolean showing;
    public boolean hiding;

    public Animation showAnimation;
    public Animation hideAnimation;

    public SlideInPanel(View view, TouchableRelativeLayout layout) {
        super(view, layout);

        initAnimations();
    }

    /**
     * Jumps to a state without animation: true leaves the view visible and touchable, false makes
     * it gone and untouchable. Setting enabled to false first makes the end callback of the
     * cleared animation return early, so it cannot overwrite this state.
     */
    @Override
    public void setHidden(boolean hidden) {
        super.setHidden(hidden);

        enabled = false;
        clearViewAnimation(view);
        if (hidden) {
            view.setVisibility(View.VISIBLE);
            layout.setTouchable(true);
        } else {
            view.setVisibility(View.GONE);
            layout.setTouchable(false);
        }
    }

    public final void initAnimations() {
        showAnimation = AnimationUtils.loadAnimation(KGCommonApplication.getContext(),
                R.anim.slide_in_panel_show);
        showAnimation.setInterpolator(ViewPager.sInterpolator);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                enabled = true;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    layout.setTouchable(false);
                }
                showing = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!enabled) {
                    return;
                }

                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    layout.setTouchable(true);
                }
                showing = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        hideAnimation = AnimationUtils.loadAnimation(KGCommonApplication.getContext(),
                R.anim.slide_in_panel_hide);
        hideAnimation.setInterpolator(ViewPager.sInterpolator);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                enabled = true;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    layout.setTouchable(false);
                }
                hiding = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!enabled) {
                    return;
                }

                if (view != null) {
                    view.setVisibility(View.GONE);
                    layout.setTouchable(false);
                }
                hiding = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * Showing starts only from a gone view or over a running hide. Hiding is skipped while a hide
     * is already running, and it starts only from a visible view or over a running show.
     */
    @Override
    public void setShown(boolean shown) {
        super.setShown(shown);

        if (shown) {
            if (view.getVisibility() == View.GONE || view.getAnimation() == hideAnimation) {
                clearViewAnimation(view);

                view.startAnimation(showAnimation);
            }
        } else {
            if (hideAnimation.hasStarted() && !hideAnimation.hasEnded()) {
                return;
            }

            if (view.getVisibility() == View.VISIBLE || view.getAnimation() == showAnimation) {
                view.startAnimation(hideAnimation);
            }
        }
    }

    public final void clearViewAnimation(final View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
    }
}
