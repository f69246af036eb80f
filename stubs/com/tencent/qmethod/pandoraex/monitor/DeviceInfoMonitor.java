/*
 * Stands for the Tencent qmethod (PandoraEx) privacy monitor "DeviceInfoMonitor": each method reads the device value it
 * wraps.
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceInfoMonitor {

    private DeviceInfoMonitor() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSimOperator(TelephonyManager telephonyManager) {
        return telephonyManager.getSimOperator();
    }
}
