package com.studio.autoupdate.download;

import android.util.Log;

/**
 * Debug log of the update library, written only when debugging is switched on.
 */
public class Logger {

    private static volatile boolean debug = false;

    private Logger() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
