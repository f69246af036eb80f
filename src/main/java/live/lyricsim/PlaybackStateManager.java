/*
 * Tracks whether playback is advancing by comparing each reported position with the previous one,
 * and tells a single listener, on a background task, whenever the derived state changes. One
 * shared instance is created lazily and can be discarded with reset.
 */
package live.lyricsim;

import app.util.AsyncRunner;
import app.util.LogUtils;

public class PlaybackStateManager {

    public volatile static PlaybackStateManager instance;

    public StateListener listener;

    public long lastPosition = -1;

    public int pauseState = -1;

    public static synchronized void reset() {
        instance = null;
    }

    public static PlaybackStateManager getInstance() {
        if (instance == null) {
            synchronized (PlaybackStateManager.class) {
                // Checked again under the class lock so two threads that both saw null create only
                // one instance.
                if (instance == null) {
                    instance = new PlaybackStateManager();
                }
            }
        }

        return instance;
    }

    public void setPauseState(int state) {
        // Compared before the assignment below; storing first would make this check always equal,
        // and no change would be reported.
        if (PlaybackStateManager.this.pauseState != state) {
            notifyPauseStateChanged(state);
        }

        PlaybackStateManager.this.pauseState = state;
    }

    public void updateState(long position) {
        // A repeated position means playback has stalled. After 500 then 500 the state becomes 1,
        // after 500 then 600 it becomes 2, and -1 always gives -1.
        if (position != -1 && position == PlaybackStateManager.this.lastPosition) {
            setPauseState(1);
        } else if (position == -1) {
            setPauseState(-1);
        } else {
            setPauseState(2);
        }

        PlaybackStateManager.this.lastPosition = position;
        System.currentTimeMillis();
    }

    public final void notifyPauseStateChanged(final int state) {
        if (listener != null) {
            if (LogUtils.isVerbose()) {
                LogUtils.debug("LyricSimulationManager", "notifyPauseStateChanged --- state:" + state);
            }

            AsyncRunner.getInstance().executeTask(new Runnable() {
                public void run() {
                    listener.onStateChanged(state);
                }
            });
        }
    }

    public interface StateListener {
        void onStateChanged(int state);
    }
}
