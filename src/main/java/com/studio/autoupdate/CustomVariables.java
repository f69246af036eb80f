package com.studio.autoupdate;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * Values the update check sends about the installed app and the device. The defaults read the
 * version from the package manager; the app overrides what it knows better (e.g. its device id
 * as mid).
 */
public class CustomVariables {

    private static String uuid;

    public int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** @return the device id sent with checks; none by default */
    public String getMid() {
        return "";
    }

    /** @return an id of this run of the app, made once per process */
    public synchronized String getUUid() {
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
