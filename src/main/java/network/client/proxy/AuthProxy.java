package network.client.proxy;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * An HTTP proxy that asks for a user name and password; ProxyAuthenticator holds them by host and
 * port.
 */
public class AuthProxy extends Proxy {
    private final String host;
    private final int port;

    public AuthProxy(String host, int port) {
        super(Type.HTTP, InetSocketAddress.createUnresolved(host, port));
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
