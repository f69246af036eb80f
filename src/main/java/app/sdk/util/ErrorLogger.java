package app.sdk.util;

import app.util.LogUtils;

/**
 * Where the SDK's UI helpers put errors they catch and go on after: the log.
 */
public class ErrorLogger {

    private static final String TAG = "sdk";

    public static void log(Throwable t) {
        LogUtils.logException(TAG, t);
    }

    public static void log(String tag, String message, Throwable t) {
        LogUtils.error(tag, message + "\n" + android.util.Log.getStackTraceString(t));
    }
}
