/*
 * Polls the playback position on the main thread while tracking is on and passes it to every
 * registered listener. start schedules a first tick after 60 ms and registers a play-state
 * receiver. Each tick reschedules itself 100 ms later while playback continues and the playing
 * flag stays set. stop clears the flag, unregisters the receiver and drops any pending tick.
 */
package app.playback.songlist;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.dj.business.radio.songlist.SimplePlayStateChangeReceiver;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import java.util.ArrayList;

/**
 * 播放进度监听
 */
public class PlaybackProgressTracker {

    public final ArrayList<ProgressListener> listeners = new ArrayList<>();
    /**
     * Ignores broadcasts after stop. Otherwise it notifies listeners and calls start again, which
     * schedules a tick only if none is queued and playback is live.
     */
    public final SimplePlayStateChangeReceiver playStateReceiver = new SimplePlayStateChangeReceiver() {
        @Override
        public void onPlayStateChanged() {
            if (!playing) {
                return;
            }
            for (ProgressListener l : listeners) {
                l.onPlayStateChanged();
            }
            if (PlaybackServiceUtil.isPlayingNow() && playing) {
                PlaybackProgressTracker.this.start();
            }
        }
    };

    /**
     * Read by both the receiver and the handler; only start sets it and only stop clears it.
     */
    public boolean playing = false;

    public void addListener(ProgressListener listener) {
        // A listener already present by equals is not added again, so it gets each callback once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void stop() {
        playing = false;
        playStateReceiver.unregister();
        progressHandler.removeMessages(100);
    }

    public void start() {
        // If a tick is already queued, start returns without touching the receiver or the flag.
        // When nothing is playing, the receiver is still registered and the flag set, so a later
        // state change can start polling.
        if (!progressHandler.hasMessages(100)) {
            if (PlaybackServiceUtil.isPlayingNow()) {
                progressHandler.sendEmptyMessageDelayed(100, 60);
            }
            playStateReceiver.unregister();
            playStateReceiver.register();
            playing = true;
        }
    }

    public interface ProgressListener {

        void onPlayStateChanged();

        void onProgress(long currentDuration, long totalDuration);
    }

    @SuppressLint("HandlerLeak")
    public final Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                // Removing any other queued tick keeps a single polling chain alive.
                progressHandler.removeMessages(100);
                if (PlaybackServiceUtil.isPlayingNow() && playing) {
                    long current = PlaybackServiceUtil.getCurrentDuration();
                    long total = PlaybackServiceUtil.getCachedPosition();
                    for (ProgressListener l : listeners) {
                        l.onProgress(current, total);
                    }
                    if (playing) {
                        progressHandler.sendEmptyMessageDelayed(100, 100);
                    }
                }
            }
        }
    };
}
