package app.base.common.util;

import android.app.ActivityThread;
import android.content.Context;
import android.os.PowerManager;

import app.util.LogUtils;

/**
 * Partial wake locks (the CPU stays on, the screen may go off) for work such as playback that must go on while
 * the device sleeps.
 */
public class WakeLockHelper {

    private static final WakeLockHelper INSTANCE = new WakeLockHelper();

    public static WakeLockHelper getInstance() {
        return INSTANCE;
    }

    public WakeLock createWakeLock(String tag) {
        Context context = ActivityThread.currentApplication();
        PowerManager pm = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock lock = pm == null ? null : pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        if (lock != null) {
            lock.setReferenceCounted(false);
        }
        return new WakeLock(tag, lock);
    }

    /** One lock; not reference-counted, so one release ends any number of acquires. */
    public static class WakeLock {

        private final String tag;
        private final PowerManager.WakeLock lock;

        WakeLock(String tag, PowerManager.WakeLock lock) {
            this.tag = tag;
            this.lock = lock;
        }

        /** Held until release. */
        public void acquire() {
            if (lock == null) {
                return;
            }
            try {
                lock.acquire();
            } catch (SecurityException e) {
                LogUtils.warn("WakeLockHelper", tag + ": no WAKE_LOCK permission");
            }
        }

        /** Held until release or for timeoutMs at most. */
        public void acquire(long timeoutMs) {
            if (lock == null) {
                return;
            }
            try {
                lock.acquire(timeoutMs);
            } catch (SecurityException e) {
                LogUtils.warn("WakeLockHelper", tag + ": no WAKE_LOCK permission");
            }
        }

        public void release() {
            if (lock != null && lock.isHeld()) {
                lock.release();
            }
        }
    }
}
