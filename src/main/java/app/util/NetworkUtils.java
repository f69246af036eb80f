package app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * The network questions under the name that part of the code imports; answered by NetworkUtil.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtil.isNetworkConnected(context);
    }

    public static boolean isConnected(Context context) {
        return NetworkUtil.isConnected(context);
    }

    public static boolean isNetworkReachable(Context context) {
        return NetworkUtil.isNetworkReachable(context);
    }

    /** "wifi", "2G" … "5G", "unknown" or "nonet". */
    public static String getNetworkType(Context context) {
        return NetworkUtil.getNetworkType(context);
    }

    public static String getNetState(Context context) {
        return NetworkUtil.getNetworkType(context);
    }

    /** Whether there is a network; without one the user is told so. */
    public static boolean checkNetwork(Context context) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            return true;
        }
        if (context != null) {
            Toast.makeText(context, "请检查网络连接...", Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
