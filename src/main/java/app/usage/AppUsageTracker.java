package app.usage;

import android.os.SystemClock;
import android.util.Log;

/**
 * Measures how long the app is used: foregroundTimer runs while an activity of the app is resumed
 * (ActivityTracker), backgroundTimer while the player plays (DJPlayerManager). Each process keeps
 * its own timers. reportUsageSafely writes the totals measured so far to the log and starts a new
 * period; it never throws.
 */
public class AppUsageTracker {

    public static final String TAG = "AppUsageTracker";

    public static final UsageTimer foregroundTimer = new UsageTimer("foreground");

    public static final UsageTimer backgroundTimer = new UsageTimer("background");

    public static void reportUsageSafely() {
        try {
            long foreground = foregroundTimer.takeTotal();
            long background = backgroundTimer.takeTotal();
            Log.i(TAG, "usage: foreground " + foreground + " ms, playing " + background + " ms");
        } catch (Throwable t) {
            Log.w(TAG, "usage report failed", t);
        }
    }

    /**
     * A stopwatch that adds up running periods. start/resume begin a period (no effect while
     * running), stop/pause end it (no effect while stopped).
     */
    public static class UsageTimer {

        public final String name;

        private long total;

        private long startedAt = -1L;

        public UsageTimer(String name) {
            this.name = name;
        }

        public synchronized void start() {
            if (startedAt < 0) {
                startedAt = SystemClock.elapsedRealtime();
            }
        }

        public synchronized void stop() {
            if (startedAt >= 0) {
                total += SystemClock.elapsedRealtime() - startedAt;
                startedAt = -1L;
            }
        }

        public void resume() {
            start();
        }

        public void pause() {
            stop();
        }

        /**
         * The time counted so far, including a running period, in ms.
         */
        public synchronized long getTotal() {
            return total + (startedAt >= 0 ? SystemClock.elapsedRealtime() - startedAt : 0L);
        }

        /**
         * Returns the time counted so far and starts counting again from 0; a running period
         * goes on running.
         */
        public synchronized long takeTotal() {
            long result = getTotal();
            total = 0L;
            if (startedAt >= 0) {
                startedAt = SystemClock.elapsedRealtime();
            }
            return result;
        }
    }
}
