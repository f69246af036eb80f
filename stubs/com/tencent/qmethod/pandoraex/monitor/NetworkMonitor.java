/*
 * Stands for Tencent qmethod (PandoraEx) privacy monitors, which are not served: the monitor
 * wraps a system call so that privacy-sensitive calls can be watched. This replacement just makes
 * the wrapped call.
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network state.
 */
public class NetworkMonitor {

    @SuppressWarnings("deprecation")
    public static int getType(NetworkInfo networkInfo) {
        return networkInfo.getType();
    }

    @SuppressWarnings("MissingPermission")
    public static int getNetworkType(TelephonyManager telephonyManager) {
        return telephonyManager.getNetworkType();
    }

    @SuppressWarnings("deprecation")
    public static String netGetExInfo(NetworkInfo networkInfo) {
        return networkInfo.getExtraInfo();
    }
}
