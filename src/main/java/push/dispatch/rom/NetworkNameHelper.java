package push.dispatch.rom;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.util.NetworkUtil;

/**
 * Names for the push connection: the current network (ping intervals are kept per network and server) and the
 * address of a server url ("host:port", from which the retry modes build "ws://" + address + path).
 */
public class NetworkNameHelper {

    /** The current network's type ("wifi", "4G" …); "nonetwork" without a connection. */
    public static String getNetworkName(Context context) {
        return getNetworkType(context);
    }

    /** "host" or "host:port" of the url; "" when it has none. */
    public static String getNetworkName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        return uri.getPort() > 0 ? host + ":" + uri.getPort() : host;
    }

    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /** "wifi", "2G" … "5G", "unknown", or "nonetwork" when not connected. */
    public static String getNetworkType(Context context) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return "nonetwork";
        }
        return NetworkUtil.getNetworkType(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}
