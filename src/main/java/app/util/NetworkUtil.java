/*
 * Answers whether and how the device is online from the active NetworkInfo that
 * ConnectivityManager gives. activeInfo returns null for a null context, a missing service or a
 * refused permission, and each connectivity check treats that null as not connected.
 * isNetworkUsable adds the user's offline switch, read from shared preferences, and
 * isNetworkReachable adds the internet capability of the active Network. getNetworkState and
 * refreshNetworkState map availability to STATE_CONNECTED (0) or STATE_NONE (1), and
 * getNetworkType maps the connection's type and mobile subtype to a label.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Questions about the device's network, answered by ConnectivityManager. Every method takes a null context as
 * "no network".
 */
public class NetworkUtil {

    /** getNetworkState: a usable connection. */
    public static final int STATE_CONNECTED = 0;

    /** getNetworkState: no connection. */
    public static final int STATE_NONE = 1;

    /** Preferences that hold the user's offline-mode switch (the app's "<package>_preferences"). */
    private static final String KEY_OFFLINE_MODE = "OFFLINE_MODE";

    /**
     * Every check here goes through this method. A SecurityException, thrown when the app may not
     * read the network state, is logged and then treated like no network.
     */
    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        try {
            return cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            LogUtils.warn("NetworkUtil", "no permission to read the network state: " + e);
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** Connected, and the user has not switched the app to offline mode. */
    public static boolean isNetworkUsable(Context context) {
        // Because of short-circuiting, the offline preference is read only once a connection
        // exists.
        return isNetworkAvailable(context) && !isOfflineMode(context);
    }

    /** Connected, and (where the system can tell) the connection was validated as reaching the internet. */
    public static boolean isNetworkReachable(Context context) {
        if (!isNetworkAvailable(context)) {
            return false;
        }
        // isNetworkAvailable returned true, so activeInfo found both a context and a
        // ConnectivityManager; neither is null here.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        // With no active Network, or no capabilities reported for it, the connected answer from
        // above stands and the result is true.
        if (caps == null) {
            return true;
        }
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        // Also requires isConnected, so a Wi-Fi network that is still connecting gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        return isWifi(context);
    }

    /** The user's offline-mode switch of the settings. */
    public static boolean isOfflineMode(Context context) {
        if (context == null) {
            return false;
        }
        // The file is the package name plus "_preferences", the name Android uses for an app's
        // default preferences. A missing key reads as false, which means not offline.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getBoolean(KEY_OFFLINE_MODE, false);
    }

    /** STATE_CONNECTED or STATE_NONE. */
    public static int getNetworkState(Context context) {
        return isNetworkAvailable(context) ? STATE_CONNECTED : STATE_NONE;
    }

    /** Reads the connection state anew (for callers about to choose between local and remote loading). */
    public static int refreshNetworkState(Context context) {
        int state = getNetworkState(context);
        // isWifi reads the active network a second time, so the wifi note comes from a separate
        // read. On a Wi-Fi connection this logs "network state 0 (wifi)".
        LogUtils.debug("NetworkUtil", "network state " + state + (isWifi(context) ? " (wifi)" : ""));
        return state;
    }

    /** "wifi", "2G", "3G", "4G", "5G", "unknown" (connected some other way) or "nonet". */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // Both no active network and one that is not connected yet give "nonet".
        if (info == null || !info.isConnected()) {
            return "nonet";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Only mobile connections go on to the subtype switch; Ethernet, Bluetooth or any other
        // type gives "unknown".
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "unknown";
        }
        // The label comes from the mobile subtype. For example, NETWORK_TYPE_LTE gives "4G", and
        // so does IWLAN. A subtype not listed, including NETWORK_TYPE_UNKNOWN, falls to the
        // default and gives "unknown".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "unknown";
        }
    }
}
