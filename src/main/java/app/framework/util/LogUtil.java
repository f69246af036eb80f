/*
 * Static logging facade that forwards every call to the Logger2 taken from the framework config.
 * When no logger is configured, each call is dropped and isDebugEnabled reports false. Throwables
 * are either handed to report as objects or turned into a stack-trace string and logged at error
 * level.
 */
package app.framework.util;

import android.util.Log;

import app.framework.Framework;

public class LogUtil {

    /**
     * This is read once, when the class is first loaded, so the framework config must already hold
     * its logger by then. Assigning this field later redirects all following calls.
     */
    public static Logger2 logger = Framework.getInstance().getConfig().getLogger();

    public static boolean isDebugEnabled() {
        if (logger != null) {
            return logger.isDebug();
        }
        return false;
    }

    public static void logError(String tag, String message) {
        if (logger != null) {
            logger.error(tag, message);
        }
    }

    public static void logInfo(String tag, String message) {
        if (logger != null) {
            logger.info(tag, message);
        }
    }

    public static void logDebug(String tag, String message) {
        if (logger != null) {
            logger.debug(tag, message);
        }
    }

    public static void reportThrowable(Throwable throwable) {
        if (logger != null) {
            logger.report(throwable);
        }
    }

    /**
     * This always logs under the fixed tag "LogUtil"; logWithStackTrace lets the caller choose the
     * tag.
     */
    public static void logStackTrace(Throwable throwable) {
        if (logger != null) {
            logger.error("LogUtil", Log.getStackTraceString(throwable));
        }
    }

    public static void logWithStackTrace(String tag, Throwable throwable) {
        if (logger != null) {
            logger.error(tag, Log.getStackTraceString(throwable));
        }
    }

    public interface Logger2 {
        boolean isDebug();
        void info(String tag, String message);
        void debug(String tag, String message);

        void error(String tag, String message);

        void report(Throwable throwable);
    }
}
