package app.util;

import android.app.ActivityManager;

/**
 * Whether the app is in front of the user now.
 */
public class AppStatus {

    /** The process is in the foreground: one of its activities is visible and on top. */
    public static boolean isActive() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
