/*
 * Checked exception carrying a message and a list of server strings; the caller's list is stored
 * by reference, not copied.
 */
package com.zaltatro.sdk.push.websocket.protocol.exception;

import java.util.List;

public class SwitchServerException extends Exception{

    public List<String> servers;

    public SwitchServerException(String message, List<String> servers) {
        super(message);
        this.servers = servers;
    }

    public List<String> getServers() {
        return servers;
    }

}
