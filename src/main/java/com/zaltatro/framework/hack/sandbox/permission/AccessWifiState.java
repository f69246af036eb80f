/*
 * Gives token-gated access to Wi-Fi connection info and scan results, forwarding to
 * SandBoxStrategy.get() when checkArrowed() passes; a null token yields null rather than an empty
 * list or an exception.
 */
package com.zaltatro.framework.hack.sandbox.permission;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import com.zaltatro.framework.hack.sandbox.SandBoxStrategy;

import java.util.List;

public final class AccessWifiState extends AbsPermissionTarget {

    public AccessWifiState(Object token) {
        super(token);
    }

    public WifiInfo getConnectionInfo() {
        return checkArrowed() ? SandBoxStrategy.get().getWifiConnectionInfo() : null;
    }

    public List<ScanResult> getScanResults() {
        return checkArrowed() ? SandBoxStrategy.get().getScanResults() : null;
    }

    @Override
    public String getDesc() {
        return "ACCESS_WIFI_STATE";
    }
}
