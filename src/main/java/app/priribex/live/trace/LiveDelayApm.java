/*
 * Tracks a delay report state in a volatile int, and markDelayEnd moves it from 1 to 2, logging
 * when reporting is enabled.
 */
package app.priribex.live.trace;

import app.util.LogUtils;

public class LiveDelayApm {
    // 2-已经上报delay_end
    public volatile int delayState = 0;

    public void onDelayUpdate(final int delay, final boolean isInit) {

    }

    public void markDelayEnd() {
        // Any other state, including the initial 0, is left unchanged.
        if (delayState == 1) {
            if (LogUtils.isReportEnabled())
                LogUtils.debug("PriribexLiveDelayApm", "40118 delay_end added");
            delayState = 2;
        }
    }
}
