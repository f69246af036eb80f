package push.impl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Hosts held back from reconnecting. A blocked host stays blocked for the given time (the
 * heartbeat interval), then check() releases it.
 */
public class FrequencyLimiter {
    private final long blockMillis;
    private final Map<String, Long> blockedHosts = new HashMap<String, Long>();

    public FrequencyLimiter(long blockMillis) {
        this.blockMillis = blockMillis;
    }

    /** Releases the hosts whose block has run out; true when the given host was one of them. */
    public boolean check(long now, String host) {
        boolean released = false;
        Iterator<Map.Entry<String, Long>> it = blockedHosts.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Long> entry = it.next();
            if (now - entry.getValue() >= blockMillis) {
                it.remove();
                if (entry.getKey().equals(host)) {
                    released = true;
                }
            }
        }
        return released;
    }

    public boolean isBlocked(String host) {
        return blockedHosts.containsKey(host);
    }

    public void block(String host, long now) {
        blockedHosts.put(host, now);
    }

    public void clear() {
        blockedHosts.clear();
    }
}
