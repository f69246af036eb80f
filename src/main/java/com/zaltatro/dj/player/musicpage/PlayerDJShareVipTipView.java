/*
 * Shows a dismissible strip that invites the user to share the current song. The presenter sets
 * its visibility from two events: for player event 16 it rebinds with the wrapper the event
 * carries, and for any RewardShareEvent it rebinds with the currently playing wrapper. The close
 * button stores the current time in AppPrefs, and isTipShownRecently reads that time back, both
 * when the view binds and on each rebind, so a closed tip stays hidden. The share button opens the
 * share dialog for the current song, or opens login when the user is not logged in.
 */
package com.zaltatro.dj.player.musicpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.base.mvp.BaseMvpFrameLayout;
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.dj.R;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.util.ToastUtils;
import app.download.quality.ListUtil;
import app.share.ShareDialogHelper;
import app.util3.ActivityNavigator;
import app.util3.UserSession;
import dj.share.reward.RewardShareEvent;
import dj.share.reward.RewardShareManager;
import dj.share.reward.ShareOrigin;
import player.presenter.PlayerPresenterImpl;
import prefs.core.AppPrefs;
import ui.presenter.PresenterMarker;
import ui.presenter.WeakRefPresenter;

import java.util.concurrent.TimeUnit;

public class PlayerDJShareVipTipView extends BaseMvpFrameLayout<PlayerDJShareVipTipView.ShareVipTipPresenter> implements View.OnClickListener, PresenterMarker {

    public PlayerDJShareVipTipView(Context context) {
        this(context, null);
        initParamsIfNeeded();
    }

    public PlayerDJShareVipTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerDJShareVipTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View createView(Context context) {
        return FrameLayout.inflate(getContext(), R.layout.layout_player_dj_share_vip_tip, this);
    }

    @Override
    public void bindView(View view) {
        findViewById(R.id.player_dj_vip_tip_close).setOnClickListener(this);
        findViewById(R.id.player_dj_vip_tip_share).setOnClickListener(this);
        // This first visibility check only looks at the close time. bindMusicWrapper adds the
        // share and song checks later. For example, a tip closed three days ago gives 3 < 7 days,
        // so the view starts GONE.
        setVisibility(isTipShownRecently() ? GONE : VISIBLE);
    }

    @Override
    public ShareVipTipPresenter createPresenter() {
        return new ShareVipTipPresenter(this);
    }

    @Override
    public void onInitParams() {
    }

    public void setTipVisible(boolean visible) {
        ViewUtils.setVisibility(this, visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.player_dj_vip_tip_share) {
            if (UserSession.INSTANCE.isLoggedIn()) {
                KGSong song = PlaybackServiceUtil.getCurrentSong();
                if (song == null) {
                    ToastUtils.postShortText(KGCommonApplication.getContext(), "获取歌曲信息失败，请重试");
                    return;
                }
                ShareDialogHelper.showShareDialog(getContext(), song, "播放页-引导栏", new ShareOrigin("单曲分享-引导栏", true));
            } else {
                ActivityNavigator.INSTANCE.openLogin(getContext());
            }
            // This runs for both logged-in and logged-out taps, so a tap that only opens login is
            // still counted. A null current song returns earlier, shows a toast and is not
            // counted.
            StatisticsReporter.report(new AbsFunctionTask(PageEvent.SONG_SHARE_PAGE_CLICK).setFo1("播放页-引导栏"));
        } else if (v.getId() == R.id.player_dj_vip_tip_close) {
            setVisibility(GONE);
            // isTipShownRecently compares against this stored time, so later binds keep the tip
            // hidden as well.
            AppPrefs.setPlayerVipTipCloseTime(System.currentTimeMillis());
        }
    }

    // The tip stays hidden for seven days after it was closed.
    private boolean isTipShownRecently() {
        long closeTime = AppPrefs.getPlayerVipTipCloseTime();
        return System.currentTimeMillis() - closeTime < TimeUnit.DAYS.toMillis(7);
    }

    public static class ShareVipTipPresenter extends WeakRefPresenter<PlayerDJShareVipTipView> {

        public ShareVipTipPresenter(PlayerDJShareVipTipView target) {
            super(target);
        }

        /**
         * Both event handlers check that getView() is non-null before calling here, and this
         * method uses getView() directly.
         */
        public void bindMusicWrapper(KGMusicWrapper musicWrapper) {
            // The tip shows only when every check passes: cached sharing is enabled, the tip was
            // not closed within seven days, and the wrapper is non-null, has a non-empty display
            // name, is not unplayable and has DJ song type 0.
            boolean shown = RewardShareManager.INSTANCE.isCachedShareEnabled() && !getView().isTipShownRecently();
            boolean adaptSong = musicWrapper != null && !TextUtils.isEmpty(musicWrapper.getDisplayName()) && !ListUtil.isUnplayable(musicWrapper)
                    && musicWrapper.getDjSongType() == 0;
            getView().setTipVisible(shown && adaptSong);
        }

        public void onEventMainThread(PlayerPresenterImpl.PlayerEvent event) {
            // getView() can return null, and in that case the event is dropped.
            if (getView() == null) {
                return;
            }
            // Only what code 16 is handled. Its argument 0 is cast to KGMusicWrapper, and a null
            // argument hides the tip.
            if (event.getWhat() == 16) {
                bindMusicWrapper((KGMusicWrapper) event.getArgument(0));
            }
        }

        public void onEventMainThread(RewardShareEvent event) {
            if (getView() == null) {
                return;
            }
            // The event's contents are not read. Visibility is recomputed against the wrapper the
            // playback service reports as current.
            bindMusicWrapper(PlaybackServiceUtil.getCurrentWrapper());
        }

    }
}
