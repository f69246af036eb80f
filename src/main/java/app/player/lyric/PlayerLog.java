/*
 * Sends player log lines to the long-message logger under a prefixed tag, and only while
 * LogUtils.toastEnabled is set; info goes through the same debug path.
 */
package app.player.lyric;

import android.util.Log;

import app.util.LogUtils;

public class PlayerLog {
    public static void logInfo(String tag, String message) {
        logDebug(tag, message);
    }

    public static void logWithStack(String tag, String message) {
        // The RuntimeException is never thrown; it only supplies the current call stack as text,
        // appended after a newline.
        logInfo(tag, message + '\n' + Log.getStackTraceString(new RuntimeException("KGLog_StackTrace")));
    }

    public static void logDebug(String tag, String message) {
        if (LogUtils.toastEnabled) {
            LogUtils.logLong("KGPlayerLog-" + tag, message);
        }
    }
}
