package com.zaltatro.common.network.retry;

import android.text.TextUtils;

import com.zaltatro.common.network.elrezo.ElrezoEntity;
import com.zaltatro.common.network.elrezo.ElrezoManager;

import java.util.List;

/**
 * The proxy domain of a service: the first reachable host; a host that fails goes behind the others.
 */
public class KingCardProxyRetryManager {
    private static final KingCardProxyRetryManager instance = new KingCardProxyRetryManager();

    public static KingCardProxyRetryManager getInstance() {
        return instance;
    }

    /** Null when the service has no host. */
    public String getBestDomain(String service) {
        List<ElrezoEntity> list = ElrezoManager.getInstance().getElrezo(service);
        return list.isEmpty() ? null : list.get(0).host;
    }

    public void updateProxyDomainOrderWhenError(String domain) {
        if (!TextUtils.isEmpty(domain)) {
            ElrezoManager.getInstance().setElrezoAvailable(domain, false);
        }
    }
}
