package app.core.base.util;

import android.os.SystemClock;
import android.util.Log;

/**
 * Times the steps of a piece of work (a layout pass, say): reset starts the clock, mark notes a
 * step, log writes how long the step took since the last reset or mark, and since the reset.
 */
public class PerformanceLogger {

    private final String tag;
    private long startTime;
    private long lastTime;

    public PerformanceLogger(String tag) {
        this.tag = tag;
        reset();
    }

    public void reset() {
        startTime = SystemClock.elapsedRealtime();
        lastTime = startTime;
    }

    public void mark(String step) {
        lastTime = SystemClock.elapsedRealtime();
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, step + " at " + (lastTime - startTime) + " ms");
        }
    }

    public void log(String step) {
        long now = SystemClock.elapsedRealtime();
        Log.d(tag, step + ": " + (now - lastTime) + " ms (" + (now - startTime) + " ms in all)");
        lastTime = now;
    }
}
