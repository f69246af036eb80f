package com.zaltatro.common.network.elrezo;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The protocol each host key is reached over, from the ack services that name a "host_key".
 */
public class AckProtocolManager {
    private static final AckProtocolManager instance = new AckProtocolManager();

    public static AckProtocolManager getInstance() {
        return instance;
    }

    /** Null when no service of the config names the domain. */
    public HostKeyProtocolEntity getProtocolEntity(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return null;
        }
        for (AckServiceConfigEntity service : AckManager.getInstance().getServices()) {
            try {
                JSONObject json = new JSONObject(service.json);
                if (domain.equals(json.optString("host_key"))) {
                    return new HostKeyProtocolEntity(domain, json.optString("protocol", "https"));
                }
            } catch (Exception e) {
                // a service entry that isn't JSON names no host key
            }
        }
        return null;
    }
}
