package app.util;

import android.util.Log;

/**
 * The app's log front: every line goes to android.util.Log. The switches are plain static fields so that a debug
 * build (or the debug page) can turn them on; callers test them before building expensive messages.
 */
public class LogUtils {

    /** Prefix of the tag when a caller passes none. */
    private static final String DEFAULT_TAG = "KGLog";

    /** Longest piece that Log writes in one line; logLong splits longer messages. */
    private static final int MAX_LINE = 3000;

    /** Debug-only checks and messages (and toasts) of developers. */
    public static boolean toastEnabled = false;

    /** Same switch, under the name some callers use. */
    public static boolean isToastEnabled = false;

    public static boolean DEBUG = false;

    public static boolean VERBOSE = false;

    public static boolean isDebug = false;

    public static boolean enabled = false;

    public static boolean debugEnabled = false;

    /** Exceptions and traces are handed to the crash report as well. */
    public static boolean reportEnabled = false;

    /** debug/info lines are written (the debug page's "print" switch). */
    public static boolean logEnabled = true;

    /** warn lines are written (the debug page's "warning" switch). */
    public static boolean warningEnabled = true;

    public static boolean isReportEnabled() {
        return reportEnabled;
    }

    public static boolean isToastEnabled() {
        return toastEnabled || isToastEnabled;
    }

    public static boolean isDebug() {
        return isDebug || DEBUG;
    }

    public static boolean isVerbose() {
        return VERBOSE;
    }

    private static String tag(String tag) {
        return tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
    }

    private static String text(Object msg) {
        return String.valueOf(msg);
    }

    public static void debug(String msg) {
        debug(DEFAULT_TAG, msg);
    }

    public static void debug(String tag, Object msg) {
        if (logEnabled) {
            Log.d(tag(tag), text(msg));
        }
    }

    public static void d(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void log(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void logDebug(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void trace(String tag, Object msg) {
        if (logEnabled) {
            Log.v(tag(tag), text(msg));
        }
    }

    public static void print(String msg) {
        debug(DEFAULT_TAG, msg);
    }

    public static void info(String msg) {
        info(DEFAULT_TAG, msg);
    }

    public static void info(String tag, Object msg) {
        if (logEnabled) {
            Log.i(tag(tag), text(msg));
        }
    }

    /** An info line whose tag is marked, so that a grep for the prefix finds all of them. */
    public static void infoTagged(String tag, Object msg) {
        info(DEFAULT_TAG + "-" + tag, msg);
    }

    public static void warn(String msg) {
        warn(DEFAULT_TAG, msg);
    }

    public static void warn(String tag, Object msg) {
        if (warningEnabled) {
            Log.w(tag(tag), text(msg));
        }
    }

    public static void error(String msg) {
        error(DEFAULT_TAG, msg);
    }

    public static void error(String tag, Object msg) {
        Log.e(tag(tag), text(msg));
    }

    public static void e(String tag, Object msg) {
        if (msg instanceof Throwable) {
            Log.e(tag(tag), "", (Throwable) msg);
        } else {
            error(tag, msg);
        }
    }

    /** Writes a message of any length, cut into pieces that Log does not truncate. */
    public static void logLong(String tag, String msg) {
        if (!logEnabled) {
            return;
        }
        String s = text(msg);
        for (int start = 0; start < s.length() || start == 0; start += MAX_LINE) {
            Log.d(tag(tag), s.substring(start, Math.min(s.length(), start + MAX_LINE)));
            if (s.isEmpty()) {
                break;
            }
        }
    }

    /** Writes where the call came from: the message with the current stack. */
    public static void debugStack(String msg) {
        debugStack(DEFAULT_TAG, msg);
    }

    public static void debugStack(String tag, String msg) {
        if (logEnabled) {
            Log.d(tag(tag), text(msg), new Throwable("stack"));
        }
    }

    /** The current thread's stack as text. */
    public static String getStackTrace() {
        return Log.getStackTraceString(new Throwable());
    }

    /** A caught exception that the code goes on after: logged with its trace, and reported when reporting is on. */
    public static void handleException(Throwable t) {
        Log.e(DEFAULT_TAG, "handled exception", t);
        if (reportEnabled) {
            reportException(t);
        }
    }

    public static void printException(Throwable t) {
        Log.e(DEFAULT_TAG, "exception", t);
    }

    public static void printError(Throwable t) {
        printException(t);
    }

    public static void logException(Throwable t) {
        printException(t);
    }

    public static void logException(String tag, Throwable t) {
        Log.e(tag(tag), "exception", t);
    }

    public static void logThrowable(String tag, Throwable t) {
        logException(tag, t);
    }

    /** Writes the exception under the report tag, where the crash collector picks it up. */
    public static void reportException(Throwable t) {
        Log.e(DEFAULT_TAG + "-report", "reported exception", t);
    }
}
