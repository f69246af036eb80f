/*
 * Reads the elapsed clock without keeping the value, and clear does nothing.
 */
package app.priribex.live.trace;

import android.os.SystemClock;

public class ElapsedTimer {
    public void recordTime() {
        SystemClock.elapsedRealtime();
    }

    public void clear() {
    }
}
