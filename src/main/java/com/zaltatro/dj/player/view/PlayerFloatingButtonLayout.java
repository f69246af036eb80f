/*
 * Lays out the player's floating button panel. It inflates view_player_floating_buttons into
 * itself, finds the right container, sets its alpha from AvatarCache.getBlurRatio, and sets its
 * bottom margin percent from AvatarCache.getSampleSize. The nested presenter holds the layout
 * through WeakRefPresenter and reacts to bus events. PositionHolder events set the top margin, a
 * BottomMarginEvent whose what is 1 sets the bottom margin, and PlayerEvent codes toggle the right
 * container or show the whole panel.
 */
package com.zaltatro.dj.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.mvp.BaseMvpPercentRelativeLayout;
import com.zaltatro.common.widget.percent.PercentRelativeLayout;
import com.zaltatro.dj.R;
import com.zaltatro.dj.player.PlayerFragment;

import ui.presenter.PresenterMarker;
import ui.presenter.WeakRefPresenter;
import player.avatar.AvatarCache;
import app.util.LogUtils;
import player.presenter.PlayerPresenterImpl;
import app.dj.style.PlayerScrollableController.BottomMarginEvent;
import app.playback.model.PositionHolder;

public class PlayerFloatingButtonLayout extends BaseMvpPercentRelativeLayout<PlayerFloatingButtonLayout.PlayerFloatingButtonPresenter> implements PresenterMarker {


    /**
     * Stays null until bindView runs, and getRightContainer returns it unchanged.
     */
    public ViewGroup rightContainer;

    public PlayerFloatingButtonLayout(Context context) {
        super(context);
        initParamsIfNeeded();
    }

    public PlayerFloatingButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerFloatingButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View createView(Context context) {
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // the result is this layout and not the inflated child.
        return LayoutInflater.from(getContext()).inflate(R.layout.view_player_floating_buttons, this);
    }

    @Override
    public void onInitParams() {

    }

    @Override
    public void bindView(View view) {
        // Alpha and bottom margin are applied right after the lookup, so the container starts out
        // matching the current AvatarCache values.
        rightContainer = (ViewGroup) contentView.findViewById(R.id.right_container);
        updateRightContainerAlpha();
        applyScreenRatio(rightContainer);
    }

    /**
     * 按当前模式设置容器的比例
     */
    public void applyScreenRatio(View view) {
        // A null view is ignored, but the cast below requires the view's parent to supply
        // PercentRelativeLayout params.
        if (view == null) return;
        PercentRelativeLayout.LayoutParams layoutParams = (PercentRelativeLayout.LayoutParams) view.getLayoutParams();
        float ratio;
        int qualityStatus = AvatarCache.getSampleSize();
        // Sample size 0 or 1 picks the ratio_48 fraction, and every other value picks ratio_88;
        // with base 1, a resource written as "10%" resolves to 0.1.
        if (qualityStatus == 0 || qualityStatus == 1) {
            ratio = getResources().getFraction(R.fraction.player_item_ratio_48, 1, 1);
        } else {
            ratio = getResources().getFraction(R.fraction.player_item_ratio_88, 1, 1);
        }
        // The ratio goes into the percent layout info rather than a plain margin, and
        // requestLayout makes the parent measure again with it.
        layoutParams.getLayoutInfo().bottomMarginPercent = ratio;
        view.requestLayout();
    }

    @Override
    public PlayerFloatingButtonPresenter createPresenter() {
        return new PlayerFloatingButtonPresenter(this);
    }

    public ViewGroup getRightContainer() {
        return rightContainer;
    }

    public void showButtons() {
        setVisibility(VISIBLE);
    }

    public final void updateRightContainerAlpha() {
        // Requires rightContainer to be set, so it may only be called after bindView.
        rightContainer.setAlpha(AvatarCache.getBlurRatio());
    }

    public void setFloatingButtonsLayoutBottomMargin(int margin) {
        // Assumes the parent supplies MarginLayoutParams; otherwise the cast throws.
        MarginLayoutParams mlp = (MarginLayoutParams) getLayoutParams();
        mlp.bottomMargin = margin;
        requestLayout();
    }

    public void setFloatingButtonsLayoutTopMargin(int margin) {
        MarginLayoutParams mlp = (MarginLayoutParams) getLayoutParams();
        // The top margin is written both to the params and to the layout info's marginParams;
        // params of any other type get no change but still trigger a layout pass.
        if(mlp instanceof PercentRelativeLayout.LayoutParams){
            ((PercentRelativeLayout.LayoutParams) mlp).topMargin = margin;
            ((PercentRelativeLayout.LayoutParams) mlp).getLayoutInfo().marginParams.topMargin = margin;
        }
        requestLayout();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void setFragment(PlayerFragment fragment) {

    }

    public static class PlayerFloatingButtonPresenter extends WeakRefPresenter<PlayerFloatingButtonLayout> {
        /**
         * 右侧容器的显示模式，为0时显示
         */
        public int containerMode;

        public PlayerFloatingButtonPresenter(final PlayerFloatingButtonLayout target) {
            super(target);
        }

        /**
         * The holder's position is used directly as the top margin.
         */
        public void onEventMainThread(PositionHolder holder) {
            // The debug string is built only when reporting is enabled.
            if (LogUtils.isReportEnabled()) {
                LogUtils.debug("onEventMainThread", holder + "");
            }
            // getView can return null, so every handler checks it before touching the layout.
            if (getView() != null) {
                getView().setFloatingButtonsLayoutTopMargin(holder.getPosition());
            }
        }

        public void onEventMainThread(BottomMarginEvent event) {
            // Only what 1 is handled, and argument 0 must be an Integer, because the cast and
            // unboxing throw on anything else.
            if (event.getWhat() == 1) {
                if (getView() != null) {
                    getView().setFloatingButtonsLayoutBottomMargin((Integer) event.getArgument(0));
                }
            }
        }

        public void onEventMainThread(PlayerPresenterImpl.PlayerEvent event) {
            if (getView() == null) return;
            // Codes 1 and 2 show the right container only when containerMode is 0, code 3 hides
            // it, code 7 shows the whole panel, and any other code is ignored.
            switch (event.getWhat()) {
                case 1:
                case 2:
                    if (containerMode == 0) {
                        getView().getRightContainer().setVisibility(VISIBLE);
                    } else {
                        getView().getRightContainer().setVisibility(GONE);
                    }
                    break;
                case 3:
                    getView().getRightContainer().setVisibility(GONE);
                    break;
                case 7:
                    // Argument 0 must be a Boolean, because unboxing a null or casting another
                    // type throws.
                    if ((Boolean) event.getArgument(0)) {
                        getView().showButtons();
                    } else {
                        getView().showButtons();
                    }
                    break;
            }

        }
    }
}
