/*
 * Shows the player screen's download button and keeps its icon, visibility and transparency in
 * step with events from the event bus. When the frame is clicked, it reports a statistic and then
 * either posts a dispatchable ShortValue(2) for a current song with DJ type 0 or shows a "not
 * supported" toast. The nested presenter takes player, download, command and value events and
 * passes them to the view through updateState, setAlpha or PlayerUtils.goneView. Each handler
 * returns early when getView() is null. downloadState is written by updateState and read back
 * through getDownloadState.
 */
package com.zaltatro.dj.player.domain.func.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.base.mvp.BaseMvpFrameLayout;
import com.zaltatro.common.player.utils.AvatarUtils;
import com.zaltatro.common.player.utils.PlayerUtils;
import com.zaltatro.common.player.widget.PlayerImageButton;
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;
import com.zaltatro.dj.R;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import de.greenrobot.event.BaseEventBusEvent;

import ui.presenter.PresenterMarker;
import ui.presenter.WeakRefPresenter;
import player.avatar.AvatarCache;
import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.util.ToastUtils;
import app.util2.ValueUtils;
import player.presenter.PlayerPresenterImpl;
import app.event2.CommandEvent;
import app.event2.EventPoster;
import app.playback.model.ValueCarrier;
import app.playback.model.wrapper.ShortValue;

/**
 * 播放界面上排的下载按钮界面
 */

public class PlayerDownloadButtonView extends BaseMvpFrameLayout<PlayerDownloadButtonView.DownloadPresenter> implements PresenterMarker {

    // 1 已下载, 2 下载中, 3 可下载, 4 不可下载
    public int downloadState = 4;

    /**
     * Assigned in bindView; updateState dereferences it, so binding has to happen before any state
     * update reaches the view.
     */
    public PlayerImageButton downloadButton;

    /**
     * Unlike the two attribute constructors, this code-only constructor calls initParamsIfNeeded
     * itself.
     */
    public PlayerDownloadButtonView(Context context) {
        super(context);
        initParamsIfNeeded();
    }

    public PlayerDownloadButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerDownloadButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View createView(Context context) {
        // Because this layout is passed as the root, the inflated content is attached to it and
        // the returned view is this layout itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.dj_player_download_image_button, this);
    }

    public int getDownloadState() {
        return downloadState;
    }

    @Override
    public void onInitParams() {
        // Starts visible; PlayerEvent 22 in the presenter can later hide it through
        // PlayerUtils.goneView.
        setVisibility(VISIBLE);
    }

    @Override
    public DownloadPresenter createPresenter() {
        return new DownloadPresenter(this);
    }

    @Override
    public void bindView(View view) {
        // Looked up on this layout, which works because createView attached the inflated content
        // to it.
        downloadButton = (PlayerImageButton) findViewById(R.id.dj_player_download_button);
        // Initial alpha comes from the avatar blur ratio; the presenter reapplies it on command 51
        // and on value code 65.
        setAlpha(AvatarCache.getBlurRatio());
        // The listener sits on the whole frame, not on the inner image button, so the entire
        // button area is clickable.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 统计点击
                KGMusicWrapper currentWrapper = PlaybackServiceUtil.getCurrentWrapper();
                // Defaults to an empty string so the report always gets a page path, even when
                // nothing is playing.
                String pagePath = "";
                if (currentWrapper != null) {
                    pagePath = currentWrapper.getPagePath();
                }
                StatisticsReporter.report(new AbsFunctionTask(PageEvent.PLAY_PAGE_OPTIONS_CLICK)
                        .setFt("下载")
                        .setFo1(pagePath));

                //判断 dj不支持下载功能
                KGSong song = PlaybackServiceUtil.getCurrentSong();
                // Only a current song with DJ type 0 can be downloaded; a null song or any other
                // type falls through to the toast below.
                if (song != null && song.getDjSongType() == 0) {
                    // 处理下载
                    EventPoster.postDispatchable(new ShortValue((short) 2));
                    // Returning here keeps the unsupported toast from also showing after the
                    // download request is posted.
                    return;
                }

                // Reached for a null current song or any non-zero DJ type.
                ToastUtils.postShortText(getContext(), "歌曲暂不支持该功能");
            }
        });
    }

    /**
     * 更新下载按钮
     */
    public void updateState(boolean isFinished, boolean isUnavailable, boolean isDownloading) {

        // The flags are tested in priority order: finished beats unavailable, which beats
        // downloading. For example, (false, true, true) gives state 4 rather than 2.
        if (isFinished) {
            downloadState = 1;
        } else if (isUnavailable) {
            downloadState = 4;
        } else if (isDownloading) {
            downloadState = 2;
        } else {
            downloadState = 3;
        }

        // The stored state and the icon are updated together, so getDownloadState always matches
        // what the button shows.
        downloadButton.setImageResource(getStateIcon(downloadState));
    }

    /**
     * Maps states 1 to 4 to complete, downloading, default and disabled icons; any other value,
     * such as 0 or 5, gets the wait icon.
     */
    public static int getStateIcon(int state) {
        switch (state) {
            case 1:
                return R.drawable.dj_player_download_complete_button;
            case 2:
                return R.drawable.dj_player_download_downloading_button;
            case 3:
                return R.drawable.dj_player_download_default_button;
            case 4:
                return R.drawable.dj_player_download_disable_button;
            default:
                return R.drawable.dj_player_download_wait_button;
        }
    }

    //------------------------- 事件分发用类 -----------------------------//

    public static class DownloadPresenter extends WeakRefPresenter<PlayerDownloadButtonView> {

        public DownloadPresenter(PlayerDownloadButtonView view) {
            super(view);
        }

        @SuppressWarnings("unused") // this is used by EventBus
        public void onEventMainThread(PlayerPresenterImpl.PlayerEvent e) {
            // Every handler starts with this check and ignores the event when no view is
            // available.
            if (getView() == null) return;
            switch (e.getWhat()) {
                // Player event 20 forces the unavailable state (4) and the disabled icon, whatever
                // the other flags were.
                case 20:
                    getView().updateState(false, true, false);
                    break;
                case 22: {
                    // Player event 22 hides the whole button.
                    PlayerUtils.goneView(getView());
                    break;
                }
            }
        }

        /**
         * Only DownloadEvent what 1 is handled; its arguments 0, 1 and 2 must be isFinished,
         * isUnavailable and isDownloading as Boolean values, because each is cast and unboxed.
         */
        @SuppressWarnings("unused") // this is used by EventBus
        public void onEventMainThread(DownloadEvent e) {
            if (getView() == null) return;
            if (e.getWhat() == 1) {
                getView().updateState((boolean) e.getArgument(0),
                        (boolean) e.getArgument(1),
                        (boolean) e.getArgument(2));
            }
        }


        /**
         * Command 51 reapplies the blur-ratio alpha, except when the detected avatar type is Run,
         * in which case the current alpha is left as is.
         */
        public void onEventMainThread(CommandEvent event) {
            if (getView() == null) return;
            if (event.code == 51) {
                if (AvatarCache.detectAvatarType() == AvatarUtils.AvatarType.Run) {
                    return;
                }
                getView().setAlpha(AvatarCache.getBlurRatio());
            }
        }

        public void onEventMainThread(ValueCarrier message) {
            if (getView() == null) return;
            // Value code 65 switches between the blur-ratio alpha (true) and a fixed dimmed alpha
            // of 0.3 (false).
            if (message.code == 65) {
                if (ValueUtils.unboxBoolean((Boolean) message.val, true)) {
                    // up
                    getView().setAlpha(AvatarCache.getBlurRatio());
                } else {
                    // down
                    getView().setAlpha(0.3f);
                }
            }
        }

    }

    /**
     * An event type of its own for this view's presenter; the what value and arguments come from
     * BaseEventBusEvent.
     */
    public static class DownloadEvent extends BaseEventBusEvent {
    }
}
