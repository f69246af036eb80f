/*
 * Shares one partial wake lock across the process, created from the application context on the
 * first getInstance call. Holds are counted in refCount under the lock monitor. The first hold
 * acquires the wake lock, and the release that brings the count back to zero frees it. WakeLocker
 * wraps a single hold per caller, so repeated lock or unlock calls change the count at most once.
 */
package app.util.system;

import android.content.Context;
import android.os.PowerManager;

import push.dispatch.InternalLog;
import push.runtime.PushManager;

public class WakeLockManager {

    public PowerManager.WakeLock wakeLock = null;
    /**
     * An empty array used only as the monitor guarding wakeLock and refCount.
     */
    public byte[] lock = new byte[0];
    public int refCount = 0;

    /**
     * volatile so that the double-checked getInstance publishes the instance only after its wake
     * lock has been created.
     */
    public static volatile WakeLockManager instance;

    public static void applyHoldOn(WakeLockManager manager, boolean hold) {
        manager.applyHold(hold);
    }

    public static WakeLockManager getInstance() {
        if (instance == null) {
            synchronized (WakeLockManager.class) {
                if (instance == null) {
                    WakeLockManager created = new WakeLockManager();
                    created.createWakeLock(
                            PushManager.getInstance().getApplication().getApplicationContext(),
                            PowerManager.PARTIAL_WAKE_LOCK);
                    instance = created;
                }
            }
        }
        return instance;
    }

    public boolean isHeld() {
        synchronized (lock) {
            if (wakeLock != null && wakeLock.isHeld()) {
                return true;
            }
        }

        return false;
    }

    public final void createWakeLock(Context context, int wakeLockFlag) {
        synchronized (lock) {
            try {
                // If the old lock was held, it is released and the new lock is acquired, so the
                // hold carries over to the replacement.
                boolean shouldReacquire = false;
                if (wakeLock != null) {
                    if (wakeLock.isHeld()) {
                        shouldReacquire = true;
                        wakeLock.release();
                    }

                    wakeLock = null;
                }

                PowerManager powerManager
                        = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(
                        wakeLockFlag | PowerManager.ON_AFTER_RELEASE,
                        WakeLockManager.class.getName());
                // Not reference counted: one release frees the lock however many acquires came
                // before, so counting is left to refCount.
                wakeLock.setReferenceCounted(false);

                if (shouldReacquire) {
                    wakeLock.acquire();
                }
            } catch (SecurityException e) {
                // A SecurityException can leave wakeLock null, after which applyHold returns
                // without doing anything.
                return;
            }
        }
    }

    public final void applyHold(boolean hold) {
        synchronized (lock) {
            try {
                if (wakeLock == null) {
                    return;
                }

                if (hold) {
                    // Post-increment means only the change from 0 to 1 acquires; three holds give
                    // refCount 3 with a single acquire.
                    if (refCount++ == 0) {
                        if (!wakeLock.isHeld()) {
                            try {
                                wakeLock.acquire();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            InternalLog.info("WakeLockManager" , "WakeLockManager WakeLock acquire, isHeld"
                                    + wakeLock.isHeld());
                        }
                    }
                } else {
                    // Pre-decrement means only the change from 1 to 0 releases; two releases after
                    // three holds leave the lock held.
                    if (--refCount == 0) {
                        if (wakeLock.isHeld()) {
                            wakeLock.release();
                            InternalLog.info("WakeLockManager", "WakeLockManager WakeLock release, isHeld"
                                    + wakeLock.isHeld());
                        }
                    }
                }
            } catch (SecurityException e) {
                return;
            }
        }
    }

    public WakeLocker newLocker() {
        return new WakeLocker(this);
    }

    public static class WakeLocker {

        public boolean locked;
        public WakeLockManager owner;

        public WakeLocker(WakeLockManager owner) {
            this.owner = owner;
        }

        /**
         * Synchronized on the locker, and locked makes lock idempotent, so one locker adds at most
         * one hold.
         */
        public synchronized void lock() {
            if (locked) {
                return;
            }
            InternalLog.info("WakeLockManager" , "KGWakeLocker lock@" + hashCode());
            WakeLockManager.applyHoldOn(owner, true);
            locked = true;
        }

        /**
         * Removes the locker's hold only if lock added one, keeping refCount balanced per locker.
         */
        public synchronized void unlock() {
            if (!locked) {
                return;
            }
            InternalLog.info("WakeLockManager" , "KGWakeLocker unlock@" + hashCode());
            WakeLockManager.applyHoldOn(owner, false);
            locked = false;
        }
    }
}
