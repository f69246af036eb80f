/*
 * Stands for org.chromium.base.ThreadUtils (Chromium's base library, not served): runs tasks on the UI thread.
 */
package org.chromium.base;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    private static final Object LOCK = new Object();
    private static Handler uiThreadHandler;

    private ThreadUtils() {
    }

    private static Handler getUiThreadHandler() {
        synchronized (LOCK) {
            if (uiThreadHandler == null) {
                uiThreadHandler = new Handler(Looper.getMainLooper());
            }
            return uiThreadHandler;
        }
    }

    public static boolean runningOnUiThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /** Runs the task now when called on the UI thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        if (runningOnUiThread()) {
            task.run();
        } else {
            getUiThreadHandler().post(task);
        }
    }

    public static void postOnUiThreadDelayed(Runnable task, long delayMillis) {
        getUiThreadHandler().postDelayed(task, delayMillis);
    }
}
