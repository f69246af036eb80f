/*
 * Stands for Tencent qmethod (PandoraEx) privacy monitors, which are not served: the monitor
 * wraps a system call so that privacy-sensitive calls can be watched. This replacement just makes
 * the wrapped call.
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device and SIM information.
 */
public class DeviceInfoMonitor {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSimOperator(TelephonyManager telephonyManager) {
        return telephonyManager.getSimOperator();
    }
}
