package com.zaltatro.common.player.utils;

import android.util.Log;

/**
 * Log of the player code. Debug lines are written only while DEBUG is on; iLF lines (info that
 * is also wanted in release logs) always are.
 */
public class KGLog {

    public static volatile boolean DEBUG = false;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void iLF(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
