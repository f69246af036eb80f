package f.j.b.v.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Request;

/**
 * Decides, per host, whether NetworkSwitchInterceptor sends a request over the cellular network:
 * a host whose request failed (DNS or connect timeout) on the Wi-Fi route is switched while the
 * device is on Wi-Fi; a failure on the switched route, or a success once the device has left
 * Wi-Fi, ends the switch for that host.
 */
public class NetworkStateManager {
    public static volatile NetworkStateManager instance;

    public final Set<String> switchedHosts = Collections.synchronizedSet(new HashSet<String>());
    public Context context;

    public static NetworkStateManager getInstance() {
        if (instance == null) {
            synchronized (NetworkStateManager.class) {
                if (instance == null) {
                    instance = new NetworkStateManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (context != null && this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    public boolean needSwitchNetwork(Request request) {
        return switchedHosts.contains(request.url().host()) && isOnWifi();
    }

    public void onRequestSuccess(Request request) {
        if (!needSwitchNetwork(request)) {
            switchedHosts.remove(request.url().host());
        }
    }

    public void onRequestFailure(boolean isSwitch, Request request) {
        if (isSwitch) {
            switchedHosts.remove(request.url().host());
        } else if (isOnWifi()) {
            switchedHosts.add(request.url().host());
        }
    }

    public boolean isOnWifi() {
        if (context == null) {
            return false;
        }
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = connMgr == null ? null : connMgr.getNetworkCapabilities(connMgr.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
}
