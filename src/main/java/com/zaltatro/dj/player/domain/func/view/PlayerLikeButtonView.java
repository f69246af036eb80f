/*
 * Shows the player screen's favourite (like) button and runs the favourite toggle. A click reports
 * a statistic and rejects a missing wrapper or a non-zero DJ type with a toast. When the user is
 * logged out, it registers a one-shot activity callback and opens login; otherwise it toggles at
 * once. toggleFavorite flips the button only when logged in and announces that through a
 * LikeEvent. It always posts CommandEvent 134 and a PlayerQueryEvent carrying the previous state.
 * LikePresenter applies like states, answers state queries and adjusts alpha from event-bus
 * events.
 */
package com.zaltatro.dj.player.domain.func.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatro.common.base.mvp.BaseMvpFrameLayout;
import com.zaltatro.common.player.utils.AvatarUtils;
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;
import com.zaltatro.common.widget.ScaleAnimatorImageView;
import com.zaltatro.dj.R;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import de.greenrobot.event.BaseEventBusEvent;
import de.greenrobot.event.EventBus;

import ui.presenter.PresenterMarker;
import ui.presenter.WeakRefPresenter;
import app.env.CommonEnvManager;
import player.avatar.AvatarCache;
import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.util2.ValueUtils;
import app.song.adapter.ActivityActionManager;
import app.util3.ActivityNavigator;
import app.event2.CommandEvent;
import app.event2.EventPoster;
import app.dispatch.Message2;
import app.event2.query.PlayerQueryEvent;
import app.playback.model.ValueCarrier;

/**
 * 播放界面上排收藏按钮界面
 */
public class PlayerLikeButtonView extends BaseMvpFrameLayout<PlayerLikeButtonView.LikePresenter> implements PresenterMarker {

    /**
     * Assigned in bindView; its hasFav field is the button's single record of the favourite state.
     */
    public ScaleAnimatorImageView likeButton;

    public PlayerLikeButtonView(Context context) {
        super(context);
        initParamsIfNeeded();
    }

    public PlayerLikeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerLikeButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Lets the presenter reach the inner button for the drawable flag and hasFav queries.
     */
    public ScaleAnimatorImageView getLikeButton() {
        return likeButton;
    }

    @Override
    public LikePresenter createPresenter() {
        return new LikePresenter(this);
    }

    @Override
    public void onInitParams() {
        //no use code
    }

    @Override
    public View createView(Context context) {
        // Attaches the inflated content to this layout and returns this layout.
        return LayoutInflater.from(getContext()).inflate(R.layout.dj_player_like_image_button, this);
    }

    @Override
    public void bindView(View view) {
        likeButton = (ScaleAnimatorImageView) view.findViewById(R.id.dj_player_like_button);
        // Both the interval and the clickable interval of the scale-animated button are set to
        // 100.
        likeButton.setInterval(100L);
        likeButton.setClickableInterval(100L);
        setAlpha(AvatarCache.getBlurRatio());

        // Unlike the download and effect buttons, the listener is set on the inner animated image,
        // not on the whole frame.
        likeButton.setClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {

                KGMusicWrapper currentWrapper = PlaybackServiceUtil.getCurrentWrapper();
                // Empty by default so the report still has a path; the null wrapper itself is
                // rejected just below.
                String pagePath = "";
                if (currentWrapper != null) {
                    pagePath = currentWrapper.getPagePath();
                }
                StatisticsReporter.report(new AbsFunctionTask(PageEvent.PLAY_PAGE_OPTIONS_CLICK)
                        .setFt("收藏")
                        .setFo1(pagePath));

                // With no current wrapper, a resource toast is shown and the DJ-type check is
                // never reached.
                if (currentWrapper == null) {
                    ToastUtils.showShortRes(getContext(), R.string.favorites_disnot_support_the_song_because_not_saved_download);
                    return;
                }

                //判断 dj不支持收藏功能
                if (currentWrapper.getDjSongType() != 0) {
                    ToastUtils.postShortText(getContext(), "歌曲暂不支持该功能");
                    return;
                }

                // The callback unregisters itself in all three methods. Play and toggle requests
                // then apply the favourite; a stop request only unregisters, so the favourite is
                // dropped.
                if (!CommonEnvManager.isLoggedIn()) {
                    // 未登录时先打开登录，登录流程结束后再收藏
                    ActivityActionManager.getInstance().register(new ActivityActionManager.ActivityCallback() {

                        @Override
                        public void onPlayRequested(FragmentActivity activity) {
                            ActivityActionManager.getInstance().unregister();
                            applyFavorite(PlayerLikeButtonView.this, (ScaleAnimatorImageView) view);
                        }

                        @Override
                        public void onStopRequested(FragmentActivity activity) {
                            ActivityActionManager.getInstance().unregister();
                        }

                        @Override
                        public void onToggleRequested(FragmentActivity activity) {
                            ActivityActionManager.getInstance().unregister();
                            applyFavorite(PlayerLikeButtonView.this, (ScaleAnimatorImageView) view);
                        }

                    });
                    // Login is opened only after the callback is registered, so the callback is
                    // already in place when the login flow reports back.
                    ActivityNavigator.INSTANCE.openLogin(getViewContext(PlayerLikeButtonView.this));
                    return;
                }

                // Logged-in path: the toggle runs at once.
                applyFavorite(PlayerLikeButtonView.this, (ScaleAnimatorImageView) view);
            }
        });
    }

    /**
     * Flips from likeButton.hasFav. For example, false becomes true: the button shows true,
     * LikeEvent(3, true) is posted, and the query bundle carries FAV_STATE false, the state before
     * the click. When logged out, the button and LikeEvent are skipped, but the command and query
     * events are still posted.
     */
    public final void toggleFavorite(ScaleAnimatorImageView likeButton) {
        boolean currentState = likeButton.hasFav;
        boolean newState = !currentState;

        if (CommonEnvManager.isLoggedIn()) {
            likeButton.setHasFav(newState);

            //发送收藏事件 会更改界面上的收藏状态
            EventBus.getDefault().post(new LikeEvent((short) 3, Boolean.valueOf(newState)));
        }
        EventPoster.postEvent(new CommandEvent((short) 134));

        Bundle bundle = new Bundle();
        // The key named FAV_HASH is filled from PlaybackServiceUtil.getLyricPathDefault().
        bundle.putString("FAV_HASH", PlaybackServiceUtil.getLyricPathDefault());
        // Carries the state before the toggle, not newState.
        bundle.putBoolean("FAV_STATE", currentState);
        EventBus.getDefault().post(new PlayerQueryEvent((short) 1, bundle));
    }


    public static void applyFavorite(PlayerLikeButtonView view, ScaleAnimatorImageView likeButton) {
        view.toggleFavorite(likeButton);
    }

    /**
     * Logs only when LogUtils.toastEnabled is set. An OutOfMemoryError from setHasFav is printed
     * and swallowed instead of propagating.
     */
    public final void updateLikeButton(boolean liked) {
        if (LogUtils.toastEnabled) {
            LogUtils.error("PlayerPresenter", "updateLikeButton: liked-" + liked);
        }
        try {
            likeButton.setHasFav(liked);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Static forwarder used by the presenter for both LikeEvent 3 and value code 48.
     */
    public static void setLikeState(PlayerLikeButtonView view, boolean liked) {
        view.updateLikeButton(liked);
    }

    /**
     * Used from inside the anonymous listener to open login with this view's context.
     */
    public static Context getViewContext(PlayerLikeButtonView view) {
        return view.getContext();
    }

    public static class LikePresenter extends WeakRefPresenter<PlayerLikeButtonView> {

        public LikePresenter(PlayerLikeButtonView view) {
            super(view);
        }

        @SuppressWarnings("unused") // this is used by EventBus
        public void onEventMainThread(LikeEvent e) {
            if (getView() == null) return;
            // What 3 sets the like state, what 1 sets the opposite-drawable flag, and what 2
            // answers a query with the current hasFav. Case 2 falls into default, which only
            // breaks.
            switch (e.getWhat()) {
                case 3:
                    // Argument 0 must be a non-null Boolean, because it is cast and unboxed.
                    setLikeState(getView(), (boolean) e.getArgument(0));
                    break;
                case 1:
                    getView().getLikeButton().setFavorDrawableNeedOpposite((Boolean) e.getArgument(0));
                    break;
                case 2:
                    // A query without a callback is ignored.
                    if (e.getCallback() != null) {
                        e.getCallback().onResult(getView().getLikeButton().hasFav);
                    }
                default:
                    break;
            }
        }

        public void onEventMainThread(CommandEvent event) {
            if (getView() == null) return;
            // Command 51 reapplies the blur-ratio alpha unless the avatar type is Run, the same
            // rule as the download button.
            if (event.code == 51) {
                if (AvatarCache.detectAvatarType() == AvatarUtils.AvatarType.Run) {
                    return;
                }
                getView().setAlpha(AvatarCache.getBlurRatio());
            }
        }

        public void onEventMainThread(ValueCarrier message) {
            if (getView() == null) return;
            switch (message.code) {
                // Code 48 sets the like state from val, which must be a non-null Boolean because
                // it is unboxed into setLikeState.
                case 48:
                    setLikeState(getView(), (Boolean) message.val);
                    break;
                // Code 64 here plays the role code 65 plays in the download button: true restores
                // the blur-ratio alpha and false dims to 0.3.
                case 64:
                    if (ValueUtils.unboxBoolean((Boolean) message.val, true)) {
                        // up
                        getView().setAlpha(AvatarCache.getBlurRatio());
                    } else {
                        // down
                        getView().setAlpha(0.3f);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Passes what and the optional varargs to the base event; handlers read them back with getWhat
     * and getArgument(0).
     */
    public static class LikeEvent extends BaseEventBusEvent {

        public LikeEvent(short what) {
            super(what);
        }

        public LikeEvent(short what, Object... arguments) {
            super(what, arguments);
        }
    }
}
