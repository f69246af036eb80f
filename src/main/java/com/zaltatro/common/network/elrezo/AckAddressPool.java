package com.zaltatro.common.network.elrezo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The addresses ("host:port") the ack config lists under one host key, less those marked
 * unavailable. Shared by the DNS, websocket and long-connection managers.
 */
class AckAddressPool {
    private final Set<String> unavailable = new HashSet<String>();

    synchronized List<String> getAddress(String hostKey) {
        List<String> result = new ArrayList<String>();
        for (AckHostConfigEntity.UrlHostEntity host : AckHostManager.getInstance().getHostList(hostKey)) {
            String address = host.port > 0 ? host.host + ":" + host.port : host.host;
            if (!unavailable.contains(hostKey + "|" + address)) {
                result.add(address);
            }
        }
        return result;
    }

    /** False when the config doesn't list the address under the key. */
    synchronized boolean setAddressAvailable(String hostKey, String address, boolean value) {
        boolean listed = false;
        for (AckHostConfigEntity.UrlHostEntity host : AckHostManager.getInstance().getHostList(hostKey)) {
            String each = host.port > 0 ? host.host + ":" + host.port : host.host;
            listed |= each.equals(address);
        }
        if (!listed) {
            return false;
        }
        if (value) {
            unavailable.remove(hostKey + "|" + address);
        } else {
            unavailable.add(hostKey + "|" + address);
        }
        return true;
    }
}
