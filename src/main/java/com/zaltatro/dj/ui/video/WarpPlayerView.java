/*
 * Plays a URL or URI on loop, adding a hash query to network URLs, with the actual load deferred
 * 200 ms through playRunnable. play and playWithListener store videoUrl, hash and the listener
 * that receives events. stopPlayback cancels a pending load and any seekTimer before stopping.
 * SeekCorrectTask keeps the position inside the seekPosition to endPosition window.
 */
package com.zaltatro.dj.ui.video;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zaltatro.ijk.media.IjkVideoView;

import app.player.ui.PlayerEventAdapter;

import java.util.Timer;
import java.util.TimerTask;

public class WarpPlayerView extends IjkVideoView {

    // 播放位置超出开始结束时间时的校正
    private static final int INTERVAL_SEEK_CORRECT = 500;
    /**
     * A correction happens only when the position is more than this many milliseconds from
     * seekPosition, so small drift is tolerated.
     */
    private static final int VALUE_ALLOW_OFFSET = 500;

    public Timer seekTimer;
    public int seekPosition;
    public int endPosition;

    public String videoUrl;
    public String hash;

    public PlayerEventAdapter defaultListener = new PlayerEventAdapter();

    /**
     * Keeps a listener already set on the player, and falls back to the shared defaultListener
     * only when none is set.
     */
    private PlayerEventAdapter getDefaultListener() {
        return getPlayerListener() != null ? getPlayerListener() : defaultListener;
    }

    public WarpPlayerView(Context context) {
        super(context);
    }

    public WarpPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WarpPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WarpPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void play(String videoUrl, String hash) {
        playWithListener(videoUrl, hash, getDefaultListener());
    }

    public void playWithListener(String videoUrl, String hash, PlayerEventAdapter listener) {
        // Empty or null URLs are ignored and leave the fields and listener untouched; the stored
        // fields are read later by playRunnable, not here.
        if (TextUtils.isEmpty(videoUrl)) return;
        this.videoUrl = videoUrl;
        this.hash = hash;
        setPlayerListener(listener);
        postDelayed(playRunnable, 200);
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void stopPlayback() {
        // Removing playRunnable first keeps a load still waiting from play() from starting
        // playback after the stop.
        removeCallbacks(playRunnable);
        if (seekTimer != null) {
            seekTimer.cancel();
        }
        super.stopPlayback();
    }

    public Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            // Network URLs get "?hash=" plus the hash appended, so hash "ab" turns a path ending
            // in .mp4 into one ending in .mp4?hash=ab; the local variable shadows the field only
            // here.
            if (videoUrl.startsWith("http")) {
                String videoUrl = WarpPlayerView.this.videoUrl + "?hash=" + hash;
                setVideoPath(videoUrl);
            } else {
                setVideoURI(Uri.parse(videoUrl));
            }

            setLoop(true);
            if (currentState != 4) {
                start();
            }
        }
    };

    {
        // 未被使用：带跳转和进度校正的播放任务
        new Runnable() {
            @Override
            public void run() {
                if (videoUrl.startsWith("http")) {
                    setVideoPath(videoUrl + "?hash=" + hash);
                } else {
                    setVideoURI(Uri.parse(videoUrl));
                }

                setLoop(true);
                if (currentState != 4) {
                    start();
                    if (seekPosition > 0) {
                        seekTo(seekPosition);
                    }
                    seekTimer = new Timer();
                    seekTimer.schedule(new SeekCorrectTask(), 0, INTERVAL_SEEK_CORRECT);
                }
            }
        };
    }

    /**
     * As a TimerTask it runs on the Timer's own thread, not on the main thread.
     */
    public class SeekCorrectTask extends TimerTask {
        @Override
        public void run() {
            int currentPosition = getCurrentPosition();
            // Seeks back only while playing and out of range by more than VALUE_ALLOW_OFFSET. With
            // seekPosition 10000 and endPosition 20000, position 20600 seeks to 10000 but 9700 is
            // left alone. An endPosition of 0 makes every positive position out of range.
            if ((currentPosition < seekPosition || currentPosition > endPosition) && isPlaying()) {
                if (Math.abs(currentPosition - seekPosition) > VALUE_ALLOW_OFFSET) {
                    seekTo(seekPosition);
                }
            }
        }
    }
}
