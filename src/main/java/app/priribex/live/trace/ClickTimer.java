/*
 * Measures how long one event type stays active using the monotonic elapsed clock, and writes the
 * whole seconds and the type onto a click task when reported.
 */
package app.priribex.live.trace;

import android.os.SystemClock;

import com.zaltatro.common.statistics.easytrace.task.ClickTask;

public class ClickTimer {
    public int eventType;
    public long startTime = 0;

    public void reset() {
        startTime = 0;
    }

    public boolean matches(final int type) {
        return eventType == type;
    }

    /**
     * delta and finalSeconds are not used; reset runs first so a restarted timer always measures
     * from now.
     */
    public void start(final int eventType, int delta, int finalSeconds) {
        reset();
        this.eventType = eventType;
        startTime = SystemClock.elapsedRealtime();
    }

    public boolean report(final ClickTask task) {

        if (null == task) return false;
        // A startTime of 0 means not started or already reported, so each start yields at most one
        // report.
        if (0 == startTime) return false;

        long duration = SystemClock.elapsedRealtime() - startTime;
        // The duration is cut to whole seconds, so 2999 ms becomes "2".
        task.setSt(String.valueOf(duration / 1000));
        task.setIvar1(String.valueOf(eventType));
        reset();
        return true;
    }

    public void onElapsed(long timeStamp) {
    }
}
