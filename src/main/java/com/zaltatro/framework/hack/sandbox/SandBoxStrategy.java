/*
 * Performs the real telephony, Wi-Fi, package and content-provider queries through one shared
 * instance. The queries run on the application context held by SystemHackerManager. Apart from
 * getNeighboringCellInfo, which gives an empty list, each method returns null in three cases: the
 * context is not set yet, the service is unavailable, or the call throws. A throw is also logged
 * as a warning, so callers must read null as "no answer", not as an empty result.
 */
package com.zaltatro.framework.hack.sandbox;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zaltatro.framework.hack.SystemHackerManager;

import java.util.Collections;
import java.util.List;

/**
 * 放行之后真正去做的系统调用（权限目标 AbsPermissionTarget 检查通过才会走到这里）。调用失败
 * （没有权限、服务不可用）时返回 null，不抛异常。
 */
public class SandBoxStrategy {

    private static final String TAG = "SandBoxStrategy";
    private static final SandBoxStrategy INSTANCE = new SandBoxStrategy();

    /**
     * Returns the one shared instance; its methods hold no per-instance state and read the context
     * from SystemHackerManager on each call.
     */
    public static SandBoxStrategy get() {
        return INSTANCE;
    }

    /** The debug page's switches, one '0'/'1' character per sandboxed kind of call. */
    private static volatile String switches;

    public static void apply(String switchStates) {
        switches = switchStates;
    }

    /**
     * Null until SystemHackerManager.startHack has run with a valid context, which makes each
     * context-based query below return null.
     */
    private Context context() {
        return SystemHackerManager.getApplicationContext();
    }

    private TelephonyManager telephony() {
        Context c = context();
        // getSystemService can itself return null when the service is absent; the callers turn
        // that into a null result.
        return c == null ? null : (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private WifiManager wifi() {
        Context c = context();
        // The Wi-Fi manager is fetched from the application context of the stored context, not
        // from the stored context directly.
        return c == null ? null : (WifiManager) c.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public List<CellInfo> getAllCellInfo() {
        // Throwable is caught, not only SecurityException, so a missing permission and a failing
        // service call both end as a logged null.
        try {
            TelephonyManager tm = telephony();
            return tm == null ? null : tm.getAllCellInfo();
        } catch (Throwable t) {
            Log.w(TAG, "getAllCellInfo: " + t);
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    public CellLocation getCellLocation() {
        try {
            TelephonyManager tm = telephony();
            return tm == null ? null : tm.getCellLocation();
        } catch (Throwable t) {
            Log.w(TAG, "getCellLocation: " + t);
            return null;
        }
    }

    /**
     * 系统已不再提供邻近基站的列表：返回空列表。
     */
    public List<NeighboringCellInfo> getNeighboringCellInfo() {
        // Gives the immutable empty list rather than null, so callers can iterate it without a
        // check but must not modify it.
        return Collections.emptyList();
    }

    @SuppressLint("MissingPermission")
    public WifiInfo getWifiConnectionInfo() {
        try {
            WifiManager wm = wifi();
            return wm == null ? null : wm.getConnectionInfo();
        } catch (Throwable t) {
            Log.w(TAG, "getWifiConnectionInfo: " + t);
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    public List<ScanResult> getScanResults() {
        try {
            WifiManager wm = wifi();
            return wm == null ? null : wm.getScanResults();
        } catch (Throwable t) {
            Log.w(TAG, "getScanResults: " + t);
            return null;
        }
    }

    public List<ApplicationInfo> getInstalledApplications(int flags) {
        try {
            Context c = context();
            // The flags are passed unchanged to PackageManager, and a null context gives null
            // without logging.
            return c == null ? null : c.getPackageManager().getInstalledApplications(flags);
        } catch (Throwable t) {
            Log.w(TAG, "getInstalledApplications: " + t);
            return null;
        }
    }

    public List<PackageInfo> getInstalledPackages(int flags) {
        try {
            Context c = context();
            return c == null ? null : c.getPackageManager().getInstalledPackages(flags);
        } catch (Throwable t) {
            Log.w(TAG, "getInstalledPackages: " + t);
            return null;
        }
    }

    public Cursor query(ContentResolver cr, Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // A missing resolver or URI returns null without logging, the same result as a refused
        // query.
        if (cr == null || uri == null) {
            return null;
        }
        try {
            // The cursor belongs to the caller, who must close it; the resolver also gives null
            // when no provider matches the URI.
            return cr.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (Throwable t) {
            Log.w(TAG, "query " + uri + ": " + t);
            return null;
        }
    }
}
