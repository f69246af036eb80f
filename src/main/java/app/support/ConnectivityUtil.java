package app.support;

import com.zaltatro.common.base.KGCommonApplication;

import app.util.NetworkUtil;

/**
 * Network state for callers without a Context at hand (fee dialogs), read anew on every call from
 * the application context.
 */
public class ConnectivityUtil {

    /** A network is connected. */
    public static boolean isConnected() {
        return NetworkUtil.isNetworkAvailable(KGCommonApplication.getContext());
    }

    /** A network is connected and the user has not switched the app to offline mode. */
    public static boolean isNetworkAllowed() {
        return NetworkUtil.isNetworkUsable(KGCommonApplication.getContext());
    }
}
