package com.zaltatro.common.network.retry;

import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.common.network.elrezo.ElrezoEntity;
import com.zaltatro.common.network.elrezo.ElrezoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Retries of the requests to a domain: the hosts to try come from ElrezoManager (reachable ones
 * first), and each request's result marks its host reachable or not.
 */
public class HttpRetryManager {
    private static final HttpRetryManager instance = new HttpRetryManager();

    public static HttpRetryManager getInstance() {
        return instance;
    }

    public RetryConfigInfo getRetryConfigInfo(String domain) {
        List<String> hosts = new ArrayList<String>();
        for (ElrezoEntity entity : ElrezoManager.getInstance().getElrezo(domain)) {
            hosts.add(entity.port > 0 ? entity.host + ":" + entity.port : entity.host);
        }
        return new RetryConfigInfo(domain, hosts);
    }

    /**
     * Each URL on the hosts the ack config lists for its host (reachable ones first), in the order
     * of the URLs; a URL whose host the config doesn't list, or that has no host, stays as it is.
     */
    public String[] generateDynamicHostUrls(String[] urls) {
        List<String> result = new ArrayList<String>();
        for (String url : urls) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            List<String> hosts = TextUtils.isEmpty(host) ? null : getRetryConfigInfo(host).hosts;
            if (hosts == null || hosts.isEmpty()) {
                result.add(url);
                continue;
            }
            for (String each : hosts) {
                result.add(uri.buildUpon().encodedAuthority(each).build().toString());
            }
        }
        return result.toArray(new String[0]);
    }

    /**
     * A network error (non-zero) or a 5xx answer marks the host of schemeHostPort unreachable;
     * any other answer marks it reachable again.
     */
    public void markRequest(String domain, String schemeHostPort, int error, int httpCode) {
        if (TextUtils.isEmpty(schemeHostPort)) {
            return;
        }
        String host = Uri.parse(schemeHostPort.contains("://") ? schemeHostPort : "http://" + schemeHostPort).getHost();
        if (host == null) {
            return;
        }
        ElrezoManager.getInstance().setElrezoAvailable(host, error == 0 && httpCode < 500);
    }
}
