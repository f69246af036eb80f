/*
 * Wraps the IJK video view to play one source on repeat and, besides setLoop(true), to jump back
 * to the start shortly before the end. setVideoSource picks path or URI loading and installs a
 * prepared listener that records the duration in storedDuration and starts progressRunnable.
 * start, pause and onDetachedFromWindow post or drop that same runnable, so every check runs in
 * one chain on the view's handler.
 */
package com.zaltatro.dj.ui.video;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zaltatro.ijk.media.IjkVideoView;

import app.util.LogUtils;
import app.video.cache.VideoCache;

public class PlayerVideoView extends IjkVideoView {


    public PlayerVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerVideoView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public PlayerVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Set in the constructor so the client from VideoCache is in place before setVideoSource
        // loads anything.
        setCustomClient(VideoCache.getHttpClient());
    }

    public void setVideoSource(String source) {
        if (TextUtils.isEmpty(source)) return;
        // Sources starting with "http" go through setVideoPath, and anything else is parsed with
        // Uri.parse; empty or null input is ignored.
        if (source.startsWith("http")) {
            setVideoPath(source);
        } else {
            setVideoURI(Uri.parse(source));
        }
        // Drops a check still queued from an earlier source, since the duration is only read again
        // once the new source is prepared.
        removeCallbacks(progressRunnable);
        setOnPreparedListener(iMediaPlayer -> {
            removeCallbacks(progressRunnable);
            if (iMediaPlayer == null) {
                return;
            }
            storedDuration = iMediaPlayer.getDuration();
            post(progressRunnable);
        });

        setLoop(true);
    }

    public long storedDuration;

    // 在临近结束前跳回开头，实现循环播放
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing itself first collapses duplicate postings, for example from start() and the
            // prepared listener, into a single pending check.
            removeCallbacks(this);
            if (!isPlaying()) {
                LogUtils.debug("lgh", "停止播放了" + getCurrentPosition());
                return;
            }
            int currentPs = getCurrentPosition();
            long duration = storedDuration;
            if (duration <= 200) {
                // Unknown or very short duration: looping is left to setLoop(true).
                return;
            }
            LogUtils.debug("lgh", "--currentPs=" + currentPs + " duration=" + duration + " 差值=" + (storedDuration - currentPs));
            // Waits until 200 ms before the end: duration 10000 at position 3000 waits 6800 ms,
            // while at 9850 it seeks to 0 and checks again after 9800 ms.
            if (currentPs < storedDuration - 200) {
                LogUtils.debug("lgh", "---延时" + (storedDuration - currentPs - 200));
                postDelayed(this, storedDuration - currentPs - 200);
            } else {
                seekTo(0);
                postDelayed(this, storedDuration - 200);
                LogUtils.debug("lgh", "---seekTo(0)--currentPs=" + getCurrentPosition() + " duration=" + storedDuration);
            }
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(progressRunnable);
    }

    @Override
    public void pause() {
        super.pause();
        removeCallbacks(progressRunnable);
    }

    @Override
    public void start() {
        super.start();
        postDelayed(progressRunnable, 1000);
    }
}
