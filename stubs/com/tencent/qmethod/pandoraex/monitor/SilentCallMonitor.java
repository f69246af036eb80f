/*
 * Stands for the Tencent qmethod (PandoraEx) privacy monitor "SilentCallMonitor": activities report each user
 * interaction, so that sensitive calls can be told apart from silent ones (made with no interaction before).
 * The stand-in keeps the time of the last interaction.
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.os.SystemClock;

public class SilentCallMonitor {

    private static volatile long lastInteractionTime;

    private SilentCallMonitor() {
    }

    public static void onUserInteraction() {
        lastInteractionTime = SystemClock.elapsedRealtime();
    }
}
