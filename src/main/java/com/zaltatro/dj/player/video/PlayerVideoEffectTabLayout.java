/*
 * Lyric-page tab that plays a muted background video only while music plays, the page is visible
 * to the user and the host is resumed, the three flags checked by shouldPlay. setUserVisibleHint,
 * onShow, onPause and setPlayMusicState each change one flag and then start or pause the video
 * directly or through syncPlayState. syncWithService picks the clip off the UI thread, reusing the
 * clip stored in AvatarCache when the playback duration is unchanged and otherwise asking
 * VideoCache. needsSync and the single syncRunnable instance keep repeated sync requests from
 * piling up.
 */
package com.zaltatro.dj.player.video;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.framework.common.StringUtils;
import com.zaltatro.android.app.receiver.SimpleConnectedChangedReceiver;
import com.zaltatro.dj.R;
import com.zaltatro.dj.player.PlayerFragment;
import com.zaltatro.dj.ui.video.PlayerVideoView;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import app.util.FileUtils;
import app.util.LogUtils;
import player.avatar.AvatarCache;
import app.dj.network.ThreadSchedulerTransformer;
import app.ui.lyric.LyricPage;
import app.video.cache.ImageDialog;
import app.video.cache.VideoCache;
import app.video.cache.VideoItem;
import app.player.ui.PlayerEventAdapter;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放器视频效果页，随音乐播放状态播放或暂停视频
 */
@SuppressLint("ViewConstructor")
public class PlayerVideoEffectTabLayout extends FrameLayout implements LyricPage {
    public PlayerVideoView videoView;
    public boolean playMusic;
    public boolean isResumed;
    public boolean userVisible = false;
    /**
     * Rearmed by onResume and by onPlaybackChanged while inactive, so the next syncPlayState loads
     * a clip.
     */
    public boolean needsSync = true;

    /**
     * Posts the sync at most once until needsSync is set true again.
     */
    public void scheduleSync() {
        if (needsSync) {
            needsSync = false;
            post(syncRunnable);
        }
    }

    /**
     * playMusic starts true when the playback service is playing or buffering, so a page opened
     * mid-song can start at once.
     */
    public PlayerVideoEffectTabLayout(PlayerFragment fragment) {
        super(fragment.getContext());
        inflate(getContext(), R.layout.player_video_fragment, this);
        initPlayer();
        VideoCache.preloadVideos();
        post(() -> ImageDialog.showOnce(fragment.getContext()));
        playMusic = PlaybackServiceUtil.isPlayingNow() || PlaybackServiceUtil.isBufferingNow();
    }

    /**
     * Audio focus is declined and volume zeroed so the video never competes with the music;
     * because playUrl starts playback unconditionally, the info listener pauses again on the first
     * rendered frame when shouldPlay is false.
     */
    public final void initPlayer() {
        videoView = findViewById(R.id.player_surface_view);
        videoView.setGetAudioFocus(false);
        videoView.setVolume(0, 0);
        videoView.setOnInfoListener((iMediaPlayer, what, extra) -> {
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && !shouldPlay())
                pausePlayback();
            return true;
        });
        videoView.setPlayerListener(new PlayerEventAdapter() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int precent, int mode) {
                LogUtils.debug("playerVideo", "-----onBufferingStart-----");
            }

            @Override
            public boolean onErrorOccurred(IMediaPlayer mp, int what, int extra) {
                LogUtils.error("playerVideo", "-----onError-----");
                return super.onErrorOccurred(mp, what, extra);
            }

            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                super.onSeekComplete(mp);
                LogUtils.debug("playerVideo", "-----onPrepared-----");
            }

            @Override
            public void onProgress(IMediaPlayer mp, int mode) {
                LogUtils.debug("playerVideo", "-----onBufferingEnd-----");
            }

            @Override
            public void onCompletion(IMediaPlayer mp) {
                LogUtils.debug("playerVideo", "-----onFirstFrameRender-----");
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        syncPlayState();
    }

    /**
     * 当前此界面是否可见
     */
    public final boolean isActive() {
        return userVisible && isResumed;
    }

    /**
     * Releases the current video and rearms needsSync without touching isResumed, which onShow
     * sets.
     */
    public void onResume() {
        releaseVideo();
        needsSync = true;
        enableFocus();
    }

    /**
     * Clearing isResumed makes shouldPlay false; the network listener is dropped until onShow
     * registers it again.
     */
    public void onPause() {
        isResumed = false;
        connectedReceiver.unregisterListener();
        pausePlayback();
    }

    public void onShow() {
        isResumed = true;
        connectedReceiver.registerListener();
        refreshPlayState();
    }

    /**
     * Removing the pending check first debounces calls, so several calls within 50 ms lead to a
     * single onPlaybackChanged.
     */
    public void scheduleDelayedCheck() {
        removeCallbacks(delayedCheckRunnable);
        postDelayed(delayedCheckRunnable, 50L);
    }

    public void pausePlayback() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /**
     * 暂停与播放
     */
    public final void syncPlayState() {
        // start and pause are called only when the player state differs from the wanted one.
        boolean alive = shouldPlay();
        if (alive && !videoView.isPlaying()) {
            videoView.start();
        }
        if (!alive && videoView.isPlaying()) {
            videoView.pause();
        }
        scheduleSync();
        LogUtils.info("playerVideo", "syncPlayState :" + alive + "--" + videoView.isPlaying());
    }

    /**
     * 是否正在播放音乐
     */
    public void setPlayMusicState(boolean playing) {
        this.playMusic = playing;
        syncPlayState();
    }

    public final boolean shouldPlay() {
        return playMusic && userVisible && isResumed;
    }

    public final void enableFocus() {
        videoView.setGetAudioFocus(false);
    }

    public void refreshPlayState() {
        syncPlayState();
    }

    public final void releaseVideo() {
        videoView.release();
    }

    /**
     * A single Runnable instance lets removeCallbacks cancel every pending post of the sync.
     */
    public final Runnable syncRunnable = this::syncWithService;

    /**
     * Cancelling pending posts first merges duplicate requests. When the current duration equals
     * AvatarCache.lastUpdateTime, say 215000 both times, the cached item whose hash equals lastKey
     * is reused; otherwise VideoCache.getCurrentVideo decides.
     */
    public final void syncWithService() {
        removeCallbacks(syncRunnable);
        rx.Observable.fromCallable(() -> {
            long updateTime = PlaybackServiceUtil.getCurrentDuration();
            if (updateTime == AvatarCache.lastUpdateTime) {
                for (VideoItem item : VideoCache.getVideoList()) {
                    if (StringUtils.strEquals(AvatarCache.lastKey, item.hash)) {
                        return item;
                    }
                }
            }
            return VideoCache.getCurrentVideo();
        })
                .compose(new ThreadSchedulerTransformer<>())
                .subscribe(item -> {
                    // A detached view is left alone, so a late result cannot start playback.
                    if (!isAttachedToWindow()) {
                        return;
                    }
                    removeCallbacks(syncRunnable);
                    needsSync = false;
                    if (item != null) {
                        if (FileUtils.exists(item.localPath)) {
                            playUrl(item.localPath);
                        } else {
                            playUrl(item.url);
                        }
                        // Recording the duration and hash lets the next sync with the same
                        // duration reuse this clip; a null item records nothing.
                        AvatarCache.lastUpdateTime = PlaybackServiceUtil.getCurrentDuration();
                        AvatarCache.lastKey = item.hash;
                        VideoCache.prepareCurrent();
                    }
                }, Throwable::printStackTrace);
    }
    public final Runnable delayedCheckRunnable = this::onPlaybackChanged;

    /**
     * Does nothing when the duration has not changed; an inactive page only sets needsSync, and a
     * zero duration is recorded without loading a clip.
     */
    public final void onPlaybackChanged() {
        long updateTime = PlaybackServiceUtil.getCurrentDuration();
        if (AvatarCache.lastUpdateTime == updateTime) {
            return;
        }
        if (isActive()) {
            needsSync = false;
            if (updateTime == 0L) {
                AvatarCache.lastUpdateTime = updateTime;
                return;
            }
            post(syncRunnable);
        } else {
            needsSync = true;
        }
    }

    public final void playUrl(String url) {
        videoView.setVideoSource(url);
        videoView.start();
    }

    /**
     * Registered in onShow and unregistered in onPause; once the network returns and no video list
     * is cached, it schedules a sync and preloads videos.
     */
    public final SimpleConnectedChangedReceiver connectedReceiver = new SimpleConnectedChangedReceiver() {
        @Override
        public void onNetListenSuccess() {
            if (VideoCache.readCachedList() == null) {
                post(syncRunnable);
                VideoCache.preloadVideos();
            }
        }
    };
}
