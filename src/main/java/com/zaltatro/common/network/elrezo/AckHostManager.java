package com.zaltatro.common.network.elrezo;

import java.util.ArrayList;
import java.util.List;

/**
 * The hosts the ack config lists for a domain, in the order the server gave them.
 */
public class AckHostManager {
    private static final AckHostManager instance = new AckHostManager();

    public static AckHostManager getInstance() {
        return instance;
    }

    /** A copy of the domain's hosts; empty when the config has none. */
    public List<AckHostConfigEntity.UrlHostEntity> getHostList(String domain) {
        AckHostConfigEntity entity = AckManager.getInstance().getHostConfig(domain);
        return entity == null ? new ArrayList<AckHostConfigEntity.UrlHostEntity>()
                : new ArrayList<AckHostConfigEntity.UrlHostEntity>(entity.hosts);
    }
}
