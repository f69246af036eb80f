/*
 * Reads device identifiers (IMEI, MEID, device id, Android id) and installed-package info,
 * returning an empty string (null for ApplicationInfo) instead of throwing. The telephony getters
 * first call telephony(), which gives no manager on Android 10 and later or without
 * READ_PHONE_STATE. They then choose the TelephonyManager call by API level. A Throwable from any
 * lookup is logged with the method name and turned into the empty result. Each method takes its
 * context from KGCommonApplication.getContext() and returns the empty result when that is null.
 */
package com.zaltatro.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zaltatro.common.base.KGCommonApplication;

/**
 * 读设备标识（IMEI、MEID、设备 id、Android id）的唯一入口。读不到（没有权限、系统不再开放、
 * 没有这张卡）时返回空串，不抛异常。
 */
public class SecretAccess {

    private static final String TAG = "SecretAccess";

    /**
     * 卡槽 slot 的 IMEI。
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSafeImei(int slot) {
        TelephonyManager tm = telephony();
        if (tm == null) {
            return "";
        }
        try {
            // From Android O the per-slot getImei is used; older releases fall back to
            // getDeviceId(slot). Catching Throwable also covers errors thrown by the platform
            // call, not only exceptions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return emptyIfNull(tm.getImei(slot));
            }
            return emptyIfNull(tm.getDeviceId(slot));
        } catch (Throwable t) {
            Log.w(TAG, "getSafeImei(" + slot + "): " + t);
            return "";
        }
    }

    /**
     * 卡槽 slot 的 MEID（CDMA 设备）。
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSafeMeid(int slot) {
        TelephonyManager tm = telephony();
        // getMeid exists only from Android O, so older releases get an empty string without any
        // call.
        if (tm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return "";
        }
        try {
            return emptyIfNull(tm.getMeid(slot));
        } catch (Throwable t) {
            Log.w(TAG, "getSafeMeid(" + slot + "): " + t);
            return "";
        }
    }

    /**
     * 默认卡的设备 id。
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSafeDeviceId() {
        TelephonyManager tm = telephony();
        if (tm == null) {
            return "";
        }
        try {
            // The slotless getDeviceId reads the default SIM's id.
            return emptyIfNull(tm.getDeviceId());
        } catch (Throwable t) {
            Log.w(TAG, "getSafeDeviceId: " + t);
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        // The Android id does not go through telephony(), so neither the permission nor the
        // Android 10 cut-off applies to it.
        Context context = KGCommonApplication.getContext();
        if (context == null) {
            return "";
        }
        try {
            return emptyIfNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Throwable t) {
            Log.w(TAG, "getAndroidId: " + t);
            return "";
        }
    }

    /**
     * 已安装应用 packageName 的信息；没装或读不到时返回 null。
     */
    public static ApplicationInfo getApplicationInfo(String packageName) {
        Context context = KGCommonApplication.getContext();
        if (context == null) {
            return null;
        }
        try {
            // Flags 0 ask for the basic info only; an uninstalled package throws
            // NameNotFoundException, which the catch turns into null.
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (Throwable t) {
            Log.w(TAG, "getApplicationInfo(" + packageName + "): " + t);
            return null;
        }
    }

    /**
     * 电话服务；从 Android 10 起普通应用读不到硬件标识，没有读电话状态的权限时也不读。
     */
    private static TelephonyManager telephony() {
        // The release check comes first, so on Android 10 and later no permission lookup is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null;
        }
        Context context = KGCommonApplication.getContext();
        // checkCallingOrSelfPermission checks this app itself, or the caller when running inside a
        // binder call.
        if (context == null || context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }
}
