/*
 * Stands for the Tencent qmethod (PandoraEx) privacy monitor "InstalledAppListMonitor": each method makes the
 * PackageManager call it wraps.
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Every call reaches the PackageManager here; the qmethod monitor may block it or answer from its
 * cache under its rules.
 */
public class InstalledAppListMonitor {

    private InstalledAppListMonitor() {
    }

    public static PackageInfo getPackageInfo(PackageManager packageManager, String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, flags);
    }

    public static List<ResolveInfo> queryIntentActivities(PackageManager packageManager, Intent intent, int flags) {
        return packageManager.queryIntentActivities(intent, flags);
    }

    public static List<PackageInfo> getInstalledPackages(PackageManager packageManager, int flags) {
        return packageManager.getInstalledPackages(flags);
    }
}
