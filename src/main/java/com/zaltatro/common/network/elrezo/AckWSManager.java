package com.zaltatro.common.network.elrezo;

import java.util.List;

/**
 * The websocket server addresses (host key "ws" of the ack config), less those found unreachable.
 */
public class AckWSManager {
    private static final AckWSManager instance = new AckWSManager();

    private final AckAddressPool pool = new AckAddressPool();

    public static AckWSManager getInstance() {
        return instance;
    }

    public List<String> getAddress() {
        return pool.getAddress("ws");
    }

    public boolean setAddressAvailable(String address, boolean value) {
        return pool.setAddressAvailable("ws", address, value);
    }
}
