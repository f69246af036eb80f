/*
 * Writes tagged debug, error and info lines to the Android log with a stack-frame location
 * appended. It hands throwables to Kgui's error listener when one is set.
 */
package app.rallanex.util;

import android.util.Log;

import app.rallanex.Builder;
import app.rallanex.Kgui;

public class KguiLogger {

    public static String TAG_PREFIX = "KGUILog-";
    /**
     * Read once at class initialization, so Kgui's config must already exist then; later changes
     * to enabled are not seen.
     */
    public static final boolean DEBUG = Kgui.getInstance().isDebug();

    public static void logDebug(String tag, String message) {
        if (DEBUG) {
            String location = getCallerLocation(4);
            Log.d(TAG_PREFIX + tag, message + location);
            noOp(message);
        }
    }

    public static void logError(String tag, String message) {
        if (DEBUG) {
            // A null message logs an empty string without the caller location.
            Log.e(TAG_PREFIX + tag, message == null ? "" : message + getCallerLocation(4));
            noOp(message);
        }
    }

    public static void logInfo(String tag, String message) {
        if (DEBUG) {
            Log.i(TAG_PREFIX + tag, message == null ? "" : message + getCallerLocation(4));
        }
    }

    /**
     * 通过代码的第N行分析代码日志调用栈
     */
    public static String getCallerLocation(int skipLine) {
        StackTraceElement[] stackArray = Thread.currentThread().getStackTrace();
        if (stackArray != null) {
            if (skipLine >= 0 && skipLine < stackArray.length) {
                return "\n==> at " + stackArray[skipLine];
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    public static void logMessage(String message) {
        logError(TAG_PREFIX, message);
    }

    public static void logThrowable(Throwable throwable) {
        Builder.ErrorListener errorListener = Kgui.getInstance().getErrorListener();
        if (errorListener != null) {
            errorListener.onError(throwable);
        } else {
            // Goes through logError with TAG_PREFIX as the tag, so the final tag is
            // KGUILog-KGUILog-.
            logMessage(throwable.getMessage());
        }
    }

    public static void noOp(String message) {
    }
}
