/*
 * Wraps an address so its text form is worked out only when toString runs, which is when a trace
 * content key is built from it.
 */
package com.zaltatro.framework.hack.trace;

import java.net.InetAddress;

public class InetAddressWrapper {

    public final InetAddress address;

    public InetAddressWrapper(InetAddress address) {
        this.address = address;
    }

    @Override
    public String toString() {
        if (address == null) return "null";
        String host = null;
        // getHostName may do a reverse lookup; any failure is swallowed and the text falls back to
        // "null".
        try {
            host = address.getHostName();
            if (host == null) host = address.getHostAddress();
        } catch (Throwable e) {
            // ignore
        }
        if (host == null) host = "null";
        return host;
    }
}
