/*
 * Abstract base for a push connection request. It keeps the endpoint URL with any query part
 * stripped, the owning PushManager and a connected flag. It gives default answers for retrying,
 * readiness and connect timeout, and buildQuery turns a parameter map into a query string. The
 * screen-state and result callbacks come from the interfaces it implements and are left to
 * subclasses.
 */
package app.push.connection;

import java.util.Hashtable;
import java.util.Iterator;

import app.event.timing.EventKey;
import app.util.system.UrlUtil;
import push.impl.PushManager;

public abstract class BaseRequest implements RetryMode, ScreenStateListener, ResultListener {

    public String name;
    public String url;
    public boolean connected;
    public PushManager client;
    public EventKey lastResult;
    public EventKey pendingResult;

    public BaseRequest(String url, PushManager client) {
        // 去掉url中的查询参数
        if (url.indexOf("?") != -1) {
            this.url = url.substring(0, url.indexOf("?"));
        } else {
            this.url = url;
        }
        this.client = client;
    }

    /**
     * Produces '?k=v&k2=v2' with only the values URL-encoded and keys in Hashtable order. A null
     * map gives an empty string, and so does an empty map, because the final deleteCharAt removes
     * the lone '?'.
     */
    public String buildQuery(Hashtable<String, Object> queryMap) {
        if(queryMap != null && queryMap.size() >= 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("?");
            Iterator<String> it = queryMap.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                sb.append(key);
                sb.append("=");
                sb.append(UrlUtil.encode(String.valueOf(queryMap.get(key))));
                sb.append("&");
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
        else {
            return "";
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Readiness is the same as the connected flag here.
     */
    public boolean isReady() {
        return connected;
    }

    public boolean canRetry() {
        return true;
    }

    /**
     * 15 seconds, expressed in milliseconds.
     */
    public int getConnectTimeout() {
        return 15 * 1000;
    }

}
