/*
 * Stands for KGOKHttpClientExt of the app maker's OkHttp fork: the app's HTTP clients all derive from one base
 * client, so that they share its dispatcher and connection pool. Hands on to the served OkHttp 3.14. The fork's
 * Builder.connectIpv6Timeout is offered here as a static helper over the builder's socket factory.
 */
package okhttp3;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

public final class KGOKHttpClientExt {

    private static volatile OkHttpClient baseClient;

    private KGOKHttpClientExt() {
    }

    /** The shared base client; callers derive their own with newBuilder(). */
    public static OkHttpClient onlyCallByKGHttpClient() {
        if (baseClient == null) {
            synchronized (KGOKHttpClientExt.class) {
                if (baseClient == null) {
                    baseClient = new OkHttpClient();
                }
            }
        }
        return baseClient;
    }

    /** A new builder over the shared base client (same dispatcher and connection pool until changed). */
    public static OkHttpClient.Builder onlyCallByKGHttpClient2() {
        return onlyCallByKGHttpClient().newBuilder();
    }

    /** The executor that runs the base client's asynchronous calls. */
    public static ExecutorService getOKHttpExecutor() {
        return onlyCallByKGHttpClient().dispatcher().executorService();
    }

    /**
     * Connects to IPv6 addresses with at most the given timeout, so that a host whose IPv6 route does not answer
     * soon falls through to its next (IPv4) address. Other addresses keep the builder's connect timeout.
     */
    public static OkHttpClient.Builder connectIpv6Timeout(OkHttpClient.Builder builder, long timeout, TimeUnit unit) {
        long millis = unit.toMillis(timeout);
        if (millis <= 0 || millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("IPv6 connect timeout out of range: " + timeout + " " + unit);
        }
        return builder.socketFactory(new Ipv6TimeoutSocketFactory((int) millis));
    }

    static final class Ipv6TimeoutSocketFactory extends SocketFactory {
        private final int ipv6TimeoutMillis;

        Ipv6TimeoutSocketFactory(int ipv6TimeoutMillis) {
            this.ipv6TimeoutMillis = ipv6TimeoutMillis;
        }

        @Override
        public Socket createSocket() {
            return new Ipv6TimeoutSocket(ipv6TimeoutMillis);
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            Socket socket = createSocket();
            socket.connect(new InetSocketAddress(host, port));
            return socket;
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            Socket socket = createSocket();
            socket.bind(new InetSocketAddress(localHost, localPort));
            socket.connect(new InetSocketAddress(host, port));
            return socket;
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            Socket socket = createSocket();
            socket.connect(new InetSocketAddress(host, port));
            return socket;
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
                throws IOException {
            Socket socket = createSocket();
            socket.bind(new InetSocketAddress(localAddress, localPort));
            socket.connect(new InetSocketAddress(address, port));
            return socket;
        }
    }

    static final class Ipv6TimeoutSocket extends Socket {
        private final int ipv6TimeoutMillis;

        Ipv6TimeoutSocket(int ipv6TimeoutMillis) {
            this.ipv6TimeoutMillis = ipv6TimeoutMillis;
        }

        @Override
        public void connect(SocketAddress endpoint, int timeout) throws IOException {
            if (endpoint instanceof InetSocketAddress
                    && ((InetSocketAddress) endpoint).getAddress() instanceof Inet6Address
                    && (timeout == 0 || timeout > ipv6TimeoutMillis)) {
                timeout = ipv6TimeoutMillis;
            }
            super.connect(endpoint, timeout);
        }
    }
}
