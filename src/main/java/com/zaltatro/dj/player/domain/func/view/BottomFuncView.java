/*
 * A linear layout that inflates the player's bottom button row and exposes the download button
 * found in it. It also hides itself whenever the avatar cache reports the Run avatar type or
 * quality level 3. Every visibility request goes through the overridden setVisibility, which
 * forwards to setSuperVisibility, so showView and onRefresh pass through the same avatar check.
 * The nested presenter holds the view weakly and shows or hides it through PlayerUtils when player
 * events and command events arrive on the main thread.
 */
package com.zaltatro.dj.player.domain.func.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatro.common.base.mvp.BaseMvpLinearLayout;
import com.zaltatro.common.player.utils.AvatarUtils;
import com.zaltatro.common.player.utils.PlayerUtils;
import com.zaltatro.dj.R;

import ui.presenter.PresenterMarker;
import ui.presenter.WeakRefPresenter;
import player.avatar.AvatarCache;
import player.presenter.PlayerPresenterImpl;
import app.event2.CommandEvent;

/**
 * Package：com.zaltatro.dj.player.domain.func.view
 * FileName：BottomFuncView
 */
public class BottomFuncView extends BaseMvpLinearLayout<BottomFuncView.BottomFuncPresenter> implements PresenterMarker {
    public PlayerDownloadButtonView downloadButton;

    public BottomFuncView(Context context) {
        super(context);
        // Of the three constructors, only this one calls initParamsIfNeeded.
        initParamsIfNeeded();
    }

    public BottomFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomFuncView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInitParams() {
    }

    @Override
    public View createView(Context context) {
        // Inflating with this as the root attaches the layout's children directly into this view
        // and returns this view, so bindView searches this view's own children.
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_dj_player_bottom_btn, this);
    }

    public PlayerDownloadButtonView getPlayerDownloadButtonView() {
        return this.downloadButton;
    }

    @Override
    public void bindView(View rootView) {
        // The field stays null until bindView runs, and getPlayerDownloadButtonView returns null
        // before then.
        this.downloadButton = (PlayerDownloadButtonView) rootView.findViewById(R.id.dj_player_download_btn);
    }

    @Override
    public BottomFuncPresenter createPresenter() {
        return new BottomFuncPresenter(this);
    }

    public void onRefresh() {
        showView();
    }

    public final void showView() {
        setVisibility(VISIBLE);
    }

    /**
     * Calling this directly skips the avatar check in setVisibility, so callers that must force a
     * state use it.
     */
    public void setSuperVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void setVisibility(int visibility) {
        // If either condition holds, the requested value is replaced. For example, with
        // qualityLevel 3, setVisibility(VISIBLE) and setVisibility(GONE) both end as INVISIBLE, so
        // the row keeps its layout space.
        if ((AvatarCache.detectAvatarType() == AvatarUtils.AvatarType.Run) || (AvatarCache.qualityLevel == 3)) {
            setSuperVisibility(INVISIBLE);
        } else {
            setSuperVisibility(visibility);
        }
    }

    public static class BottomFuncPresenter extends WeakRefPresenter<BottomFuncView> {

        public BottomFuncPresenter(BottomFuncView refO) {
            super(refO);
        }

        /**
         * Codes 1 and 2 show or hide the view depending on whether the avatar type is Run. Code 3
         * always hides it, and other codes are ignored.
         */
        public void onEventMainThread(PlayerPresenterImpl.PlayerEvent event) {
            BottomFuncView view = getView();
            if (view == null) {
                return;
            }
            switch (event.getWhat()) {
                case 1:
                case 2:
                    if ((AvatarCache.detectAvatarType() == AvatarUtils.AvatarType.Run)) {
                        PlayerUtils.invisibleView(getView());
                    } else {
                        PlayerUtils.visibleView(getView());
                    }
                    break;
                case 3:
                    PlayerUtils.invisibleView(getView());
                    break;
            }
        }

        public void onEventMainThread(CommandEvent event) {
            BottomFuncView view = getView();
            if (view == null) {
                return;
            }
            // Only command code 51 is handled, and it asks PlayerUtils to show the view.
            if (event.code == 51) {
                PlayerUtils.visibleView(getView());
            }
        }
    }
}
