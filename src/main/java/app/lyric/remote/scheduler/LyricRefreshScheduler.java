package app.lyric.remote.scheduler;

import com.zaltatro.framework.lyric.LyricData;

import app.lyric.download.DeviceMonitor;

/**
 * Paces the lyric refresh loop (LyricRefreshHandler) and hands its lyric data and play positions
 * to the lyric views (through DeviceMonitor). With the lyric animation enabled the loop runs at
 * animation rate, else at the rate of a plain karaoke highlight.
 */
public final class LyricRefreshScheduler {

    /** Refresh interval (ms) while lines animate. */
    public static final int ANIM_INTERVAL = 40;
    /** Refresh interval (ms) without animation. */
    public static final int NORMAL_INTERVAL = 100;

    private static volatile boolean animEnabled = true;

    private LyricRefreshScheduler() {
    }

    public static boolean isAnimEnabled() {
        return animEnabled;
    }

    public static void setEnabled(boolean enabled) {
        animEnabled = enabled;
    }

    public static int getRefreshInterval() {
        return animEnabled ? ANIM_INTERVAL : NORMAL_INTERVAL;
    }

    /** The lyric of the song now playing (null: none). */
    public static void setLyricData(LyricData lyricData) {
        DeviceMonitor.getInstance().setLyricData(lyricData);
    }

    /** The play position (ms) read by the refresh loop. */
    public static void updatePosition(long position) {
        DeviceMonitor monitor = DeviceMonitor.getInstance();
        monitor.updatePosition(position);
        monitor.refresh();
    }

    /** The lyric was reset: the views go back to the start. */
    public static void reset() {
        DeviceMonitor.getInstance().updatePosition(0);
    }
}
