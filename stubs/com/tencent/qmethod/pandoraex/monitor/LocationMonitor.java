/*
 * Stands for the Tencent qmethod (PandoraEx) privacy monitor "LocationMonitor": listen() makes the TelephonyManager call it
 * wraps.
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class LocationMonitor {

    private LocationMonitor() {
    }

    @SuppressWarnings("deprecation")
    public static void listen(TelephonyManager telephonyManager, PhoneStateListener listener, int events) {
        telephonyManager.listen(listener, events);
    }
}
