/*
 * Reads intent extras so that a null intent, or extras that throw while being read, gives null or
 * the caller's default instead of an exception. Each getter has the same shape: a null check, the
 * Intent call inside a try, and on a RuntimeException a warning that names the extra, then the
 * fallback. logIntent builds one debug entry from the intent and its extras, and only when the
 * print switch is on.
 */
package app.util;

import android.content.Intent;
import android.os.Bundle;

/**
 * Reads intent extras without letting a bad parcel (from another app, or a class that can't be unmarshalled) crash
 * the reader: any failure gives the default.
 */
public class IntentUtils {

    private static final String TAG = "IntentUtils";

    public static String getStringExtra(Intent intent, String name) {
        if (intent == null) {
            return null;
        }
        try {
            return intent.getStringExtra(name);
        } catch (RuntimeException e) {
            LogUtils.warn(TAG, "getStringExtra " + name + ": " + e);
            return null;
        }
    }

    public static int getIntExtra(Intent intent, String name, int defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        try {
            // The same default covers a missing extra and an unreadable one. For example,
            // getIntExtra(intent, "pos", -1) gives -1 in both cases, so callers can't tell them
            // apart.
            return intent.getIntExtra(name, defaultValue);
        } catch (RuntimeException e) {
            LogUtils.warn(TAG, "getIntExtra " + name + ": " + e);
            return defaultValue;
        }
    }

    public static boolean getBooleanExtra(Intent intent, String name, boolean defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        try {
            return intent.getBooleanExtra(name, defaultValue);
        } catch (RuntimeException e) {
            LogUtils.warn(TAG, "getBooleanExtra " + name + ": " + e);
            return defaultValue;
        }
    }

    public static Bundle getBundleExtra(Intent intent, String name) {
        if (intent == null) {
            return null;
        }
        try {
            return intent.getBundleExtra(name);
        } catch (RuntimeException e) {
            LogUtils.warn(TAG, "getBundleExtra " + name + ": " + e);
            return null;
        }
    }

    /** Writes the intent (action, data, component, flags and each extra) to the debug log. */
    public static void logIntent(Intent intent) {
        // Returns before any string is built when debug output is off, so a large extras bundle
        // costs nothing then.
        if (intent == null || !LogUtils.logEnabled) {
            return;
        }
        StringBuilder sb = new StringBuilder(intent.toString());
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    // extras.get may throw part way through the loop; the catch below keeps the
                    // keys already appended.
                    sb.append("\n  ").append(key).append(" = ").append(extras.get(key));
                }
            }
        } catch (RuntimeException e) {
            // The failure note follows whatever extras were written before it, so the entry still
            // shows the intent and the readable keys.
            sb.append("\n  (extras unreadable: ").append(e).append(')');
        }
        LogUtils.debug(TAG, sb.toString());
    }
}
