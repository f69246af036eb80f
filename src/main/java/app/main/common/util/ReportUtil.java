package app.main.common.util;

import android.util.Log;

/**
 * Reports errors that were caught and handled, so that they still show in the log.
 */
public class ReportUtil {

    private static final String TAG = "ReportUtil";

    private ReportUtil() {
    }

    public static void reportError(String message) {
        Log.e(TAG, message == null ? "unknown error" : message);
    }
}
