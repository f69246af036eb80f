/*
 * Logs the time elapsed between calls that share a label, only while LogUtils.toastEnabled is set.
 * startTimer marks the start, and each logElapsed logs the time since the last mark and then marks
 * again.
 */
package app.perf;

import app.util.LogUtils;

import java.util.HashMap;

public class PerfTimer {
    public static void startTimer(String label) {
        if (!LogUtils.toastEnabled) return;
        TimerEntry.getTimer(label).start();
    }

    public static void logElapsed(String label, String message) {
        if (!LogUtils.toastEnabled) return;
        TimerEntry.getTimer(label).logElapsed(label, message);
    }

    public static class TimerEntry {
        public static HashMap<String, TimerEntry> timers;
        public long startNanos = -1L;

        public static TimerEntry getTimer(String label) {
            return getOrCreateTimer(label);
        }

        /**
         * Creates the label map and each timer lazily; it is synchronized so that concurrent first
         * calls for one label get the same entry.
         */
        public static synchronized TimerEntry getOrCreateTimer(String label) {
            if (timers == null) {
                timers = new HashMap<>();
            }
            TimerEntry entry = timers.get(label);
            if (entry == null) {
                entry = new TimerEntry();
                timers.put(label, entry);
            }
            return entry;
        }

        public void start() {
            startNanos = System.nanoTime();
        }

        public void logElapsed(String tag, String message) {
            // Does nothing before start. Resetting the start after logging makes repeated calls
            // report lap times.
            if (startNanos == -1) return;
            long elapsed = System.nanoTime() - startNanos;
            LogUtils.info(tag, message + ":" + formatNanos(elapsed));
            startNanos = System.nanoTime();
        }

        /**
         * Uses ns below 1000, μs below one million and ms above that, with two decimals in the
         * default locale; 1,234,567 ns gives "1.23ms".
         */
        public final String formatNanos(long nanos) {
            if (nanos < 1000) {
                return nanos + "ns";
            }
            if (nanos < 1000 * 1000) {
                float micros = (float) nanos / 1000f;
                return String.format("%.2fμs", micros);
            }
            float millis = (float) nanos / (1000f * 1000f);
            return String.format("%.2fms", millis);
        }
    }
}
