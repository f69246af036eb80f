/*
 * A frame layout holding a round count-down progress bar and an empty hint for the
 * climax-selection count-down. bindView looks up both children and posts a runnable that gives the
 * bar its two gradient colours on a later main-thread pass. setShowText either puts the text on
 * the bar and hides the hint, or clears the text and shows the hint. In the second case, when the
 * cached playback position is zero or less, it also fills the bar to 30 of 30. onInitParams leads
 * through onViewReady to refreshCountDown.
 */
package com.zaltatro.dj.player.domain.func.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatro.common.base.mvp.BaseMvpFrameLayout;
import com.zaltatro.dj.R;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import ui.presenter.PresenterMarker;
import ui.presenter.WeakRefPresenter;

/**
 * Package：com.zaltatro.dj.player.domain.func.view
 * FileName：PlayerClimaxSelectCountDownView
 * Description: 高潮选择倒计时
 */
@SuppressWarnings({"WeakerAccess", "unchecked", "NullableProblems"})
public class PlayerClimaxSelectCountDownView extends BaseMvpFrameLayout<PlayerClimaxSelectCountDownView.PlayerClimaxSelectCountDownPresenter> implements PresenterMarker {
    // Both fields are null until bindView runs, and setShadowPadding and setShowText dereference
    // them, so they must only be called after binding.
    public CountDownRoundProgressBar countDownBar;
    public View emptyHint;

    public PlayerClimaxSelectCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerClimaxSelectCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onViewReady() {
        refreshCountDown();
    }

    public void refreshCountDown() {
    }

    @Override
    public void onInitParams() {
        // onInitParams is the hook that starts the count-down refresh, via onViewReady.
        onViewReady();
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_dj_player_climax_start_count_down, this);
    }

    public void setShadowPadding(int padding) {
        // The padding is the gap between the bar's outer glow and its progress arc.
        countDownBar.setDrawPadding(padding);
    }

    @Override
    public void bindView(View rootView) {
        countDownBar = (CountDownRoundProgressBar) findViewById(R.id.dj_player_start_count_down);
        emptyHint = findViewById(R.id.dj_empty_hint);
        // Posting defers the colour change to a later main-thread pass, so any draw before then
        // paints both gradient ends in the bar's default colour.
        post(new Runnable() {
            @Override
            public void run() {
                getCountDownBar(PlayerClimaxSelectCountDownView.this).setGradientColors(Color.parseColor("#40CCFA"), Color.parseColor("#0090FF"));
            }
        });
    }

    /**
     * Returns the count-down progress bar of the given view.
     */
    public static CountDownRoundProgressBar getCountDownBar(PlayerClimaxSelectCountDownView it) {
        return it.countDownBar;
    }

    public void setClimaxInfoNullListener(Runnable climaxInfoNullListener) {
    }

    public void setShowText(String countDownText) {
        if (TextUtils.isEmpty(countDownText)) {
            countDownBar.setText("");
            // setMax must come before setProgress because setProgress clamps against the current
            // max. When the cached position is above zero, the bar keeps whatever max and progress
            // it already had.
            if (PlaybackServiceUtil.getCachedPosition() <= 0) {
                countDownBar.setMax(30);
                // 30 of 30 draws a full ring, and setProgress posts the invalidate.
                countDownBar.setProgress(30);
            }

            emptyHint.setVisibility(VISIBLE);
        } else {
            countDownBar.setText(countDownText);
            // GONE removes the hint from layout, unlike INVISIBLE.
            emptyHint.setVisibility(GONE);
        }
    }

    @SuppressWarnings({"unchecked", "WeakerAccess"})
    @Override
    public PlayerClimaxSelectCountDownPresenter createPresenter() {
        return new PlayerClimaxSelectCountDownPresenter(this);
    }

    @SuppressWarnings("WeakerAccess")
    public static class PlayerClimaxSelectCountDownPresenter extends WeakRefPresenter<PlayerClimaxSelectCountDownView> {

        @SuppressWarnings("unchecked")
        public PlayerClimaxSelectCountDownPresenter(PlayerClimaxSelectCountDownView refO) {
            super(refO);
        }

    }
}
