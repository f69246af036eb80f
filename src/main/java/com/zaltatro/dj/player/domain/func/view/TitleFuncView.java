/*
 * Moves the player's title header between an expanded and a collapsed position using two
 * ValueAnimators that are built on first use. Each animation frame shifts the main title view's
 * children and the top player bar by the same offset. It also calls scrollListener, which fades
 * the fragment's control view in step and clears the background while the panel is open.
 * setViewTopTitleTranslationY turns an outside scroll position into a collapse or expand call, and
 * onSizeChanged sets how far the header travels. setPlayerFragment must run before any animation
 * frame reaches the listener, which reads playerFragment on every frame.
 */
package com.zaltatro.dj.player.domain.func.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.mvp.BaseMvpFrameLayout;
import com.zaltatro.dj.R;
import com.zaltatro.dj.player.PlayerFragment;
import com.zaltatro.dj.player.domain.func.title.TitleFuncMainView;
import com.zaltatro.dj.player.domain.func.title.TitleTopPlayerView;

import ui.presenter.PresenterMarker;
import ui.presenter.WeakRefPresenter;
import app.util.SystemUtils;
import app.framework.util.ViewUtil;

public class TitleFuncView extends BaseMvpFrameLayout implements PresenterMarker {

    public TitleFuncMainView titleFuncMainView;
    public TitleTopPlayerView titleTopPlayerView;
    /**
     * Baseline that setViewTopTitleTranslationY subtracts, so a translation equal to it maps to
     * zero, the boundary between collapsing and expanding.
     */
    public int viewTopTranslationYOffset = 0;
    public int expandedOffset = 0; // y translation in the expanded state
    /**
     * Stays 0 until onSizeChanged sets it to minus the main view's measured height, e.g. -120 for
     * a 120 px header.
     */
    public int collapsedOffset = 0; // y translation in the collapsed state
    /**
     * The start and end values of each animator are fixed when it is first built, so a later
     * change of collapsedOffset does not reach an animator that already exists.
     */
    public ValueAnimator collapseAnimator = null;
    public ValueAnimator expandAnimator = null;
    public boolean collapsed = false;
    public PlayerFragment playerFragment;
    public ScrollListener scrollListener = new ScrollListener() {
        @Override
        public void onScroll(final int newTop, final int headerExpandTop, final int headerCollapseTop) {
            final CtrlFuncView ctrlFuncView = playerFragment.getCtrlFuncView();

            // Share of the travel still left: with offsets 0 and -120 and newTop -60, alpha is 1 -
            // 60/120 = 0.5. If both offsets are equal, the float divisor is zero and the result is
            // NaN or infinity rather than an exception.
            float alpha = 1F - Math.abs(newTop) / Math.abs((float) (headerExpandTop - headerCollapseTop));

            if (ctrlFuncView != null) {
                // Collapse passes (expanded, collapsed), so collapseTop < expandTop and the view
                // fades out, going INVISIBLE at alpha 0. Expand passes them swapped, so the view
                // is made visible again at alpha 0 and fades in.
                if(headerCollapseTop < headerExpandTop) {
                    ctrlFuncView.setAlpha(alpha);
                    if(alpha <= 0) {
                        ctrlFuncView.setVisibility(INVISIBLE);
                    }
                } else {
                    ctrlFuncView.setAlpha(alpha);
                    if(ctrlFuncView.getVisibility()!= VISIBLE)
                        ctrlFuncView.setVisibility(VISIBLE);
                }
            }

            // Nothing here restores the background when the panel is closed.
            boolean panelOpen =  playerFragment.isPanelOpen();
            if (panelOpen) {
                setBackgroundColor(0x00000000);
            }
        }
    };

    public TitleFuncView(Context context) {
        super(context);

        initParamsIfNeeded();
    }

    @Override
    public View createView(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate adds the layout to this view and returns this view
        // itself.
        return inflater.inflate(R.layout.player_title_func_view, this, true);
    }

    @Override
    public void bindView(View view) {
        findViews();
        setImmersive(getContext());
        titleTopPlayerView.setVisibility(INVISIBLE);
        // Posted so it runs after layout, when the main view has a measured height. The top player
        // takes its layout params and sits just below it, e.g. at translation 120 for a 120 px
        // header.
        titleFuncMainView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = titleFuncMainView.getLayoutParams();
                if (layoutParams!= null) {
                    titleTopPlayerView.setLayoutParams(layoutParams);
                }
                titleTopPlayerView.setTranslationY(titleFuncMainView.getMeasuredHeight());
            }
        });
    }

    @Override
    public WeakRefPresenter createPresenter() {
        return null;
    }

    @Override
    public void onInitParams() {

    }

    public interface ScrollListener {
        void onScroll(int newTop, int headerExpandTop, int headerCollapseTop);
    }

    public final void findViews() {
        titleFuncMainView= (TitleFuncMainView) contentView.findViewById(R.id.title_func_main_view);
        titleTopPlayerView= (TitleTopPlayerView) contentView.findViewById(R.id.title_func_top_player);
    }

    public TitleFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleFuncView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TitleFuncMainView getTitleFuncMainView() {
        return titleFuncMainView;
    }

    public TitleTopPlayerView getTitleTopPlayerView() {
        return titleTopPlayerView;
    }

    private void setImmersive(Context context) {
        // From API 19 the code treats content as drawn under the status bar, so the main title
        // view is pushed down by the status bar height.
        if (SystemUtils.getSdkInt() >= 19) {
            titleFuncMainView.setMarginTop(ViewUtil.getStatusBarHeight(context));
        }
    }

    public void expand() {
        if(!collapsed)
            return;

        if((expandAnimator == null)){
            expandAnimator = ValueAnimator.ofInt(collapsedOffset, expandedOffset);
            expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
                @Override
                public void onAnimationUpdate(ValueAnimator animator){
                    final int newTop = (Integer)animator.getAnimatedValue();
                    setPlayerBarPositionRelated(newTop);
                    if(scrollListener != null){
                        scrollListener.onScroll(newTop, collapsedOffset, expandedOffset);
                    }

                }
            });

            expandAnimator.addListener(new ValueAnimator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    titleTopPlayerView.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    titleTopPlayerView.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        // Stopping the opposite animator keeps two animators from writing translations on the same
        // frames. start always begins at the animator's fixed start value, so an interrupted
        // animation jumps back to that value.
        if(collapseAnimator != null && collapseAnimator.isRunning())
            collapseAnimator.cancel();
        if(expandAnimator.isRunning())
            expandAnimator.cancel();

        expandAnimator.start();
        // The flag flips when the animation starts, not when it ends, so a repeated call in the
        // same direction is ignored even mid-animation.
        collapsed = false;
    }

    public void collapse(){
        if(collapsed)
            return;

        if((collapseAnimator == null)){
            collapseAnimator = ValueAnimator.ofInt(expandedOffset,collapsedOffset);
            collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
                @Override
                public void onAnimationUpdate(ValueAnimator animator){
                    final int newTop = (Integer)animator.getAnimatedValue();
                    setPlayerBarPositionRelated(newTop);
                    // Set on every frame because expand hides it when that animation ends or is
                    // cancelled.
                    titleTopPlayerView.setVisibility(VISIBLE);
                    if(scrollListener != null){
                        scrollListener.onScroll(newTop, expandedOffset, collapsedOffset);
                    }

                }
            });

            collapseAnimator.addListener(new ValueAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        if(expandAnimator != null && expandAnimator.isRunning())
            expandAnimator.cancel();
        if(collapseAnimator.isRunning())
            collapseAnimator.cancel();

        collapseAnimator.start();
        collapsed = true;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        // Keeps the previous offset while this view has no size.
        if(width != 0 && height != 0){
            collapsedOffset = - titleFuncMainView.getMeasuredHeight();
        }
    }

    public void setPlayerFragment(PlayerFragment fragment) {
        playerFragment = fragment;
        titleFuncMainView.setPlayerFragment(fragment);
    }

    public void setRightSettingIcon(float alpha) {
        titleFuncMainView.setRightSettingIcon(alpha);
    }

    public void setRightShareIcon(float alpha) {
        titleFuncMainView.setRightShareIcon(alpha);
    }

    public void setTitleAlpha(float alpha) {
        titleFuncMainView.setTitleAlpha(alpha);
    }

    /**
     * Example with a baseline of 200: 150 gives y = -50 and collapses; 250 gives 50, clamped to 0,
     * and expands. While collapsedOffset <= 0 = expandedOffset, the clamp never changes the sign
     * of y.
     */
    public void setViewTopTitleTranslationY(int translationY) {
        int y = translationY-viewTopTranslationYOffset;

        if (y<collapsedOffset) {
            y=collapsedOffset;
        } else if (y>expandedOffset) {
            y=expandedOffset;
        }
        if (y < 0) {
            collapse();
        } else {
            expand();
        }
    }

    public void setViewTopTranslationYOffset(int viewTop) {
        viewTopTranslationYOffset = viewTop;
    }

    /**
     * Moves the main view's children rather than the view itself, so its own bounds stay put. The
     * top bar stays right under them: at delta -120 with a 120 px header the bar sits at 0, in the
     * header's place.
     */
    private void setPlayerBarPositionRelated(int delta){
        final int childCount = titleFuncMainView.getChildCount();
        for(int i = 0; i < childCount; i++){
            final View child = titleFuncMainView.getChildAt(i);
            child.setTranslationY(delta);
        }
        titleTopPlayerView.setTranslationY(delta+titleFuncMainView.getMeasuredHeight());
    }
}
