package app.util;

import android.app.ActivityThread;

/**
 * Guards singletons that need the application: asking for one before the application exists is a bug.
 */
public class InitChecker {

    public static void ensureInitialized() {
        if (ActivityThread.currentApplication() == null) {
            String msg = "used before the application was created";
            if (LogUtils.isToastEnabled()) {
                throw new IllegalStateException(msg);
            }
            LogUtils.error("InitChecker", msg + "\n" + LogUtils.getStackTrace());
        }
    }
}
