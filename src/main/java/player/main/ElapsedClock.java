/*
 * Reads monotonic milliseconds since boot, including time spent in deep sleep.
 */
package player.main;

import android.os.SystemClock;

public final class ElapsedClock {
    public static long now() {
        return SystemClock.elapsedRealtime();
    }
}
