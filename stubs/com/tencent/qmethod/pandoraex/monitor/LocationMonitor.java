/*
 * Stands for Tencent qmethod (PandoraEx) privacy monitors, which are not served: the monitor
 * wraps a system call so that privacy-sensitive calls can be watched. This replacement just makes
 * the wrapped call.
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Phone-state (cell location, call state) listening.
 */
public class LocationMonitor {

    @SuppressWarnings("deprecation")
    public static void listen(TelephonyManager telephonyManager, PhoneStateListener listener, int events) {
        telephonyManager.listen(listener, events);
    }
}
