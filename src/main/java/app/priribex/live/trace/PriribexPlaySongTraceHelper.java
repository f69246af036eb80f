/*
 * Marks the paused state when the mix id to pause matches the current one, logging when toast
 * logging is on. It logs a stack trace when a different id arrives while a mix id is set.
 */
package app.priribex.live.trace;

import android.os.SystemClock;

import app.util.LogUtils;

public class PriribexPlaySongTraceHelper {
    public long mixId;

    public boolean isPausing = false;

    public void pauseFeeSong(long pauseMicId) {
        if (pauseMicId == mixId) {
            if (LogUtils.isToastEnabled()) {
                LogUtils.debug("rsmithlog PriribexPlaySongTraceHelper", "pauseFeeSong -  isPausing：" + isPausing + "暂停mixID:" + pauseMicId);
            }

            // Only the first matching pause sets isPausing, and nothing in this class clears it.
            if (!isPausing) {
                isPausing = true;
                SystemClock.elapsedRealtime();
            }
        } else if (0 != mixId) {
            LogUtils.debugStack("rsmithlog 错误调用");
        }
    }

    public void release() {

    }
}
