/*
 * Shows the middle title block of the player, a vertical, horizontally centered layout. It is
 * visible only at AvatarCache.qualityLevel 1 and only when the playback queue is not empty. Its
 * presenter rechecks visibility on player event codes 1, 2, 3, 11 and 20. On a MiddleTitleEvent
 * with code 0 and an Integer argument, it animates the top padding to that value.
 */
package com.zaltatro.dj.player.domain.func.title;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltatro.common.base.mvp.BaseMvpLinearLayout;
import com.zaltatro.dj.R;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import de.greenrobot.event.BaseEventBusEvent;

import ui.presenter.PresenterMarker;
import ui.presenter.WeakRefPresenter;
import player.avatar.AvatarCache;
import player.presenter.PlayerPresenterImpl;

public class PlayerMiddleTitleView extends BaseMvpLinearLayout<PlayerMiddleTitleView.MiddleTitlePresenter>
        implements View.OnClickListener, PresenterMarker {
    public PlayerMiddleTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerMiddleTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.player_middle_title, this);
    }


    @Override
    public MiddleTitlePresenter createPresenter() {
        return new MiddleTitlePresenter(this);
    }

    @Override
    public void onInitParams() {

    }

    @Override
    public void bindView(View view) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void onClick(View view) {

    }

    public void updateVisibility() {
        // Example: qualityLevel 1 with an empty queue still hides the block; it takes both level 1
        // and at least one queued item.
        if (AvatarCache.qualityLevel != 1 || PlaybackServiceUtil.getQueueSize() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    public static class MiddleTitleEvent extends BaseEventBusEvent {
    }

    public static class MiddleTitlePresenter extends WeakRefPresenter<PlayerMiddleTitleView> {
        public MiddleTitlePresenter(PlayerMiddleTitleView view) {
            super(view);
        }

        public void onEventMainThread(PlayerPresenterImpl.PlayerEvent event) {
            if (getView() == null)
                return;
            switch (event.getWhat()) {
                case 1:
                case 2:
                case 3:
                case 11:
                case 20:
                    getView().updateVisibility();
                    break;
            }
        }

        public void onEventMainThread(MiddleTitleEvent event) {
            if (getView() == null)
                return;
            switch (event.getWhat()) {
                case 0:
                    // A non-Integer argument is ignored, leaving the padding unchanged.
                    if (event.getArgument(0) instanceof Integer) {
                        int top = (Integer) event.getArgument(0);
                        getView().animateTopPadding(top);
                    }
                    break;
            }
        }
    }

    /**
     * Kept so the next call can cancel it; null until the first animation.
     */
    public ValueAnimator paddingAnimator;

    public void animateTopPadding(int topPadding) {
        // Cancelling first stops two animators from writing padding at once. The new one starts
        // from whatever padding the cancelled one reached, so quick successive calls stay smooth.
        if (paddingAnimator != null) {
            paddingAnimator.cancel();
        }
        // Example: going from padding 0 to 120 over 300 ms, each frame sets the top padding to the
        // interpolated value. Left, right and bottom padding are reread each frame and kept.
        paddingAnimator = ValueAnimator.ofInt(getPaddingTop(), topPadding);
        paddingAnimator.setDuration(300);
        paddingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                setPadding(getPaddingLeft(), value, getPaddingRight(), getPaddingBottom());
            }
        });
        paddingAnimator.start();
    }
}
