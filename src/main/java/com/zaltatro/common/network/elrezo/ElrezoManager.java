package com.zaltatro.common.network.elrezo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Host failover: the hosts of each domain, built from the ack config, each marked reachable or
 * not. A host marked unreachable goes behind the reachable ones, so the next host comes first.
 */
public class ElrezoManager {
    private static final ElrezoManager instance = new ElrezoManager();

    private final Map<String, List<ElrezoEntity>> elrezoMap = new HashMap<String, List<ElrezoEntity>>();

    public static ElrezoManager getInstance() {
        return instance;
    }

    /** Forgets the marks, after a new config has landed. */
    public synchronized void reset() {
        elrezoMap.clear();
    }

    private List<ElrezoEntity> load(String domain) {
        List<ElrezoEntity> list = elrezoMap.get(domain);
        if (list == null) {
            list = new ArrayList<ElrezoEntity>();
            for (AckHostConfigEntity.UrlHostEntity host : AckHostManager.getInstance().getHostList(domain)) {
                list.add(new ElrezoEntity(domain, host.host, host.port));
            }
            elrezoMap.put(domain, list);
        }
        return list;
    }

    /** The domain's hosts, reachable ones first, each group in config order. */
    public synchronized List<ElrezoEntity> getElrezo(String domain) {
        List<ElrezoEntity> result = new ArrayList<ElrezoEntity>();
        if (domain == null) {
            return result;
        }
        List<ElrezoEntity> list = load(domain);
        for (ElrezoEntity entity : list) {
            if (entity.available) {
                result.add(entity);
            }
        }
        for (ElrezoEntity entity : list) {
            if (!entity.available) {
                result.add(entity);
            }
        }
        return result;
    }

    /**
     * Marks a host (by name, in every domain that lists it) reachable or not; false when no domain
     * loaded so far lists it.
     */
    public synchronized boolean setElrezoAvailable(String host, boolean available) {
        boolean found = false;
        for (List<ElrezoEntity> list : elrezoMap.values()) {
            for (ElrezoEntity entity : list) {
                if (entity.host.equals(host)) {
                    entity.available = available;
                    found = true;
                }
            }
        }
        return found;
    }
}
