/*
 * Stands for the Tencent qmethod (PandoraEx) privacy monitor "NetworkMonitor": each method reads the network value it
 * wraps.
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

@SuppressWarnings("deprecation")
public class NetworkMonitor {

    private NetworkMonitor() {
    }

    public static int getType(NetworkInfo networkInfo) {
        return networkInfo.getType();
    }

    public static int getNetworkType(TelephonyManager telephonyManager) {
        return telephonyManager.getNetworkType();
    }

    public static String netGetExInfo(NetworkInfo networkInfo) {
        return networkInfo.getExtraInfo();
    }
}
