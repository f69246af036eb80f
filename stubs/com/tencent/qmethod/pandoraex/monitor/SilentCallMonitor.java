/*
 * Stands for Tencent qmethod (PandoraEx) privacy monitors, which are not served: the monitor
 * wraps a system call so that privacy-sensitive calls can be watched. This replacement just makes
 * the wrapped call.
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.os.SystemClock;

/**
 * Marks the moment of the last user interaction; privacy calls made long after it count as silent.
 */
public class SilentCallMonitor {

    private static volatile long lastInteractionElapsed;

    public static void onUserInteraction() {
        lastInteractionElapsed = SystemClock.elapsedRealtime();
    }

    public static long getLastInteractionElapsed() {
        return lastInteractionElapsed;
    }
}
