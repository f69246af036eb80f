package app.core.dj.business.mixing.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.dj.business.mixing.play.SegmentPlayBackReceiver;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.zaltatro.framework.service.segmentplayer.SegmentWrapper;

import app.dj.player.SegmentPlayerServiceUtils;

/**
 * Follows the segment player service for one page: while bound it hears the service's play state
 * broadcasts, tells the listener when the playing segment or the play state changes, and while a
 * segment plays reports its progress every update interval. Subclasses say what to play.
 */
public class SegmentPlayerBase {

    /** What a page hears from the player; each callback is optional. */
    public interface Listener {
        default void onPlayStateChanged() {
        }

        default void onStateChanged() {
        }

        default void onSegmentChanged(SegmentWrapper segment) {
        }

        default void onProgress(SegmentWrapper segment) {
        }

        default void onProgressUpdate(SegmentWrapper segment) {
        }
    }

    public interface PlayerListener extends Listener {
    }

    /**
     * Payload for a list item whose segment is the one playing: its progress, not its whole row,
     * needs redrawing.
     */
    public static class ProgressEvent {
        public final SegmentWrapper segment;
        public final boolean playing;

        public ProgressEvent(SegmentWrapper segment, boolean playing) {
            this.segment = segment;
            this.playing = playing;
        }
    }

    public Listener listener;
    public long updateInterval = 500;
    /** Number of segments the service may keep ready beside the playing one. */
    public int cacheSize;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long currentMixId = -1;
    private boolean bound;
    private boolean updating;

    private final SegmentPlayBackReceiver receiver = new SegmentPlayBackReceiver() {
        @Override
        public void onPlayerEvent() {
            handler.post(SegmentPlayerBase.this::onServiceStateChanged);
        }
    };

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (!updating) {
                return;
            }
            SegmentWrapper segment = SegmentPlayerServiceUtils.getSegmentWrapper();
            if (listener != null) {
                listener.onProgress(segment);
                listener.onProgressUpdate(segment);
            }
            if (SegmentPlayerServiceUtils.isSegmentPlaying()) {
                handler.postDelayed(this, updateInterval);
            } else {
                updating = false;
            }
        }
    };

    public SegmentPlayerBase() {
    }

    public void setUpdateInterval(long interval) {
        this.updateInterval = Math.max(16, interval);
    }

    public void setCacheSize(int size) {
        this.cacheSize = size;
    }

    public void setPlayerListener(Listener listener) {
        this.listener = listener;
    }

    /** Starts following the service. */
    public void init() {
        if (!bound) {
            bound = true;
            receiver.register();
        }
        currentMixId = SegmentPlayerServiceUtils.getCurrentMixId();
        if (SegmentPlayerServiceUtils.isSegmentPlaying()) {
            startProgressUpdates();
        }
    }

    public void bind() {
        init();
    }

    /** Stops following the service; what plays goes on playing. */
    public void reset() {
        if (bound) {
            bound = false;
            receiver.unregister();
        }
        stopProgressUpdates();
        currentMixId = -1;
    }

    public void unbind() {
        reset();
    }

    public void release() {
        reset();
    }

    public void destroy() {
        reset();
        listener = null;
    }

    /** The page is done with the player. */
    public void onFinish() {
        reset();
    }

    public void onResume() {
        init();
        refresh();
    }

    public void onPause() {
        stopProgressUpdates();
    }

    public void onStop() {
        stop();
    }

    public void stop() {
        SegmentPlayerServiceUtils.stopSegment();
        stopProgressUpdates();
    }

    public void clear() {
        SegmentPlayerServiceUtils.stopAndRelease();
        stopProgressUpdates();
        currentMixId = -1;
    }

    public void togglePlay() {
        if (SegmentPlayerServiceUtils.isSegmentPlaying()) {
            SegmentPlayerServiceUtils.pauseSegment();
        } else {
            SegmentPlayerServiceUtils.playSegment();
        }
    }

    /** Tells the listener the present state again, as after a change. */
    public void refresh() {
        onServiceStateChanged();
    }

    public void refreshView() {
        refresh();
    }

    public boolean isPlaying() {
        return SegmentPlayerServiceUtils.isSegmentPlaying();
    }

    public boolean isPlaying(long mixId) {
        return SegmentPlayerServiceUtils.isMixPlaying(mixId);
    }

    public boolean isMixPlaying(long mixId) {
        return SegmentPlayerServiceUtils.isMixPlaying(mixId);
    }

    /** Whether the service holds the file at this path. */
    public boolean isCurrentSong(String path) {
        SegmentWrapper segment = SegmentPlayerServiceUtils.getSegmentWrapper();
        if (segment == null || TextUtils.isEmpty(path)) {
            return false;
        }
        KGMusicWrapper music = segment.musicWrapper;
        return music != null && path.equals(music.getFilePath());
    }

    /** The payload for the list item of the segment playing now. */
    public ProgressEvent getPlayState() {
        return new ProgressEvent(SegmentPlayerServiceUtils.getSegmentWrapper(),
                SegmentPlayerServiceUtils.isSegmentPlaying());
    }

    public void startProgressUpdates() {
        handler.removeCallbacks(progressTask);
        updating = true;
        handler.post(progressTask);
    }

    public void stopProgressUpdates() {
        updating = false;
        handler.removeCallbacks(progressTask);
    }

    public void onSegmentChanged(SegmentWrapper segment) {
        if (listener != null) {
            listener.onSegmentChanged(segment);
        }
    }

    private void onServiceStateChanged() {
        long mixId = SegmentPlayerServiceUtils.getCurrentMixId();
        if (mixId != currentMixId) {
            currentMixId = mixId;
            onSegmentChanged(SegmentPlayerServiceUtils.getSegmentWrapper());
        }
        if (listener != null) {
            listener.onPlayStateChanged();
            listener.onStateChanged();
        }
        if (SegmentPlayerServiceUtils.isSegmentPlaying()) {
            startProgressUpdates();
        } else {
            stopProgressUpdates();
        }
    }
}
