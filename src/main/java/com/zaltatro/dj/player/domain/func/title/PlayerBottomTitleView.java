/*
 * Shows the bottom title block of the player: song name with tag, singer and a share button. Its
 * presenter listens on the event bus. Command code 51 recolors the singer, several player event
 * codes recheck visibility, and code 16 carries the current track, from which the share button's
 * visibility and enabled state are derived. The block is shown only when AvatarCache.qualityLevel
 * is 2, is rechecked on resume, and passes its width to the song view on each size change.
 */
package com.zaltatro.dj.player.domain.func.title;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.base.mvp.BaseMvpLinearLayout;
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.dj.R;
import com.zaltatro.dj.player.view.PlayerSingerView;
import com.zaltatro.dj.player.view.PlayerSoundEffectView;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import ui.presenter.PresenterMarker;
import ui.presenter.WeakRefPresenter;
import player.avatar.AvatarCache;
import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.util.ToastUtils;
import dj.share.reward.ShareOrigin;
import player.presenter.PlayerPresenterImpl;
import app.event2.CommandEvent;
import app.share.ShareDialogHelper;
import app.download.quality.ListUtil;

public class PlayerBottomTitleView extends BaseMvpLinearLayout<PlayerBottomTitleView.BottomTitlePresenter>
        implements View.OnClickListener, PresenterMarker {
    public PlayerBottomTitleView(Context context) {
        super(context);
        initParamsIfNeeded();
    }

    public PlayerBottomTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerBottomTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Assigned in bindView and null until then, which onSizeChanged guards against.
     */
    public PlayerSongAndTagView songAndTagView;
    public PlayerSingerView singerView;
    public View shareButton;

    @Override
    public View createView(Context context) {
        // Attaches the layout to this view, so bindView finds the children through this.
        return LayoutInflater.from(context).inflate(R.layout.player_bottom_title, this);
    }


    @Override
    public void onInitParams() {

    }

    @Override
    public void onBeforeResume() {
        super.onBeforeResume();
        updateVisibility();
    }

    @Override
    public void bindView(View view) {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.VERTICAL);
        songAndTagView = (PlayerSongAndTagView) findViewById(R.id.player_song_info_view);
        songAndTagView.setLayoutGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        PlayerSoundEffectView soundEffectView = (PlayerSoundEffectView) findViewById(R.id.player_sound_effect_status_view);
        singerView = (PlayerSingerView) findViewById(R.id.player_title_singer_view);
        shareButton = findViewById(R.id.player_share);
        // This view handles the click; onClick filters by the share button's id.
        shareButton.setOnClickListener(this);
    }

    @Override
    public BottomTitlePresenter createPresenter() {
        return new BottomTitlePresenter(this);
    }

    public static class BottomTitlePresenter extends WeakRefPresenter<PlayerBottomTitleView> {
        public BottomTitlePresenter(PlayerBottomTitleView view) {
            super(view);
        }

        public void onEventMainThread(CommandEvent event) {
            // Events are ignored when the presenter no longer has a view.
            if (getView() == null)
                return;
            switch (event.code) {
                case 51:
                    getView().updateSingerColor();
                    break;
            }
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
                case 16:
                    KGMusicWrapper currentMusicItem = (KGMusicWrapper) event.getArgument(0);
                    // Example: a track with a display name, not unplayable and with djSongType 0,
                    // gives a visible, enabled button. The same track with djSongType 1 stays
                    // visible but disabled at 0.3 alpha. A null track hides the button.
                    boolean hasData = currentMusicItem != null && !TextUtils.isEmpty(currentMusicItem.getDisplayName());
                    boolean scanCanDownLoad = currentMusicItem != null && !ListUtil.isUnplayable(currentMusicItem);
                    boolean isDjCanShare = currentMusicItem != null
                            && currentMusicItem.getDjSongType() == 0;
                    boolean shareEnabled = scanCanDownLoad && isDjCanShare;
                    getView().setShareState(hasData, shareEnabled);
                    break;
            }
        }
    }

    public void updateSingerColor() {
        // A true result selects the themed singer color and false selects plain white.
        if (AvatarCache.refreshAvatarType()) {
            singerView.setTextColor(getResources().getColor(R.color.player_singer_text));
        } else {
            singerView.setTextColor(Color.WHITE);
        }
    }

    public void updateVisibility() {
        // Only level 2 shows this block, while PlayerMiddleTitleView needs level 1, so the two
        // never show for the same level.
        if (AvatarCache.qualityLevel != 2) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.player_share) {
            KGSong currentSong = PlaybackServiceUtil.getCurrentSong();
            // With no current song the user gets a toast, and neither the dialog nor the click
            // statistic is sent.
            if (currentSong == null) {
                ToastUtils.postShortText(KGCommonApplication.getContext(), "获取歌曲信息失败，请重试");
                return;
            }
            ShareDialogHelper.showShareDialog(getContext(), currentSong,
                    "播放页", new ShareOrigin("单曲分享-功能位", false));
            // Reported only after the dialog is requested, so a failed song lookup is not counted.
            StatisticsReporter.report(new AbsFunctionTask(PageEvent.SONG_SHARE_PAGE_CLICK).setFo1("播放页"));
        }
    }

    public void setShareState(boolean visible, boolean enable) {
        // Visibility and enabled state are set independently, so a song can show a disabled share
        // button dimmed to 0.3 alpha.
        ViewUtils.setVisibility(shareButton, visible ? VISIBLE : GONE);
        ViewUtils.setEnabled(shareButton, enable);
        ViewUtils.setAlpha(shareButton, enable ? 1.0f : 0.3f);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(songAndTagView != null){
            // Passes the new width on every resize, so the song name's limit follows this block's
            // width.
            songAndTagView.setSongMaxWidth(w);
        }
    }
}
