package com.zaltatro.common.network.elrezo;

import java.util.List;

/**
 * The long-connection server addresses (host key "lc" of the ack config), less those found unreachable.
 */
public class AckLCManager {
    private static final AckLCManager instance = new AckLCManager();

    private final AckAddressPool pool = new AckAddressPool();

    public static AckLCManager getInstance() {
        return instance;
    }

    public List<String> getAddress() {
        return pool.getAddress("lc");
    }

    public boolean setAddressAvailable(String address, boolean value) {
        return pool.setAddressAvailable("lc", address, value);
    }
}
