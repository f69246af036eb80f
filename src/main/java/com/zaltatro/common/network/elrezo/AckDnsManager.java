package com.zaltatro.common.network.elrezo;

import java.util.List;

/**
 * The DNS server addresses of each protocol (host key "dns.&lt;protocol&gt;" of the ack config), less those found unreachable.
 */
public class AckDnsManager {
    private static final AckDnsManager instance = new AckDnsManager();

    private final AckAddressPool pool = new AckAddressPool();

    public static AckDnsManager getInstance() {
        return instance;
    }

    public List<String> getAddress(String protocol) {
        return pool.getAddress("dns." + protocol);
    }

    public boolean setAddressAvailable(String protocol, String address, boolean value) {
        return pool.setAddressAvailable("dns." + protocol, address, value);
    }
}
