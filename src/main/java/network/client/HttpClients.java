/*
 * Hands out one of two lazily built OkHttp clients, chosen by host name. Both are set up the same
 * way: routed DNS and sockets, the shared EventListenerChain and the same 500 ms
 * connectIpv6Timeout setting. They differ only in their connection pool. The class also owns the
 * per-thread address slots that EventListenerChain fills.
 */
package network.client;

import android.annotation.TargetApi;

import java.net.Authenticator;
import java.util.concurrent.TimeUnit;

import f.j.b.v.interceptor.NetworkSwitchInterceptor;
import javax.net.SocketFactory;
import network.client.proxy.ProxyAuthenticator;
import okhttp3.ConnectionPool;
import okhttp3.KGOKHttpClientExt;
import okhttp3.OkHttpClient;

@TargetApi(16)
public class HttpClients {
    public static volatile OkHttpClient plainClient;
    public static volatile OkHttpClient gatewayClient;

    // 连接池
    public static ConnectionPool shortPool = new ConnectionPool(5, 15, TimeUnit.SECONDS);
    /**
     * shortPool keeps up to 5 idle connections for 15 seconds and serves the plain client. This
     * pool keeps 5 for 5 minutes and serves the gateway client.
     */
    public static ConnectionPool longPool = new ConnectionPool(5, 5, TimeUnit.MINUTES);

    public static final ThreadLocal<String> resolvedHost = new ThreadLocal<>();
    public static final ThreadLocal<String> connectedIp = new ThreadLocal<>();

    static {
        // Installed at class load, so the proxy authenticator is the JVM-wide default before any
        // client is built.
        Authenticator.setDefault(ProxyAuthenticator.getInstance());
    }

    /**
     * Holds the class lock while selectClient may build a client, so callers going through here
     * create each client at most once.
     */
    public static synchronized OkHttpClient getClient(String host) {
        return selectClient(host);
    }

    public static OkHttpClient selectClient(String host) {
        if (isGatewayHost(host)) {
            if (gatewayClient == null) {
                buildRetryClient();
            }
            return gatewayClient;
        }
        if (plainClient == null) {
            buildPlainClient();
        }
        return plainClient;
    }

    // 判断是否为网关域名
    public static boolean isGatewayHost(String host) {
        // Matching is exact and case-sensitive. A null host throws NullPointerException from the
        // String switch.
        switch (host) {
            case "gateway.example":
            case "gatewayretry.example":
            case "gateway3.example":
                return true;
            default:
                return false;
        }
    }

    public static void buildRetryClient() {
        OkHttpClient.Builder clientBuilder = KGOKHttpClientExt.onlyCallByKGHttpClient2();
        clientBuilder.dns(NetworkSwitchInterceptor.routedDns(NetworkModule.getInstance()
                .getDns()));
        clientBuilder.socketFactory(NetworkSwitchInterceptor.routedSocketFactory(SocketFactory.getDefault()));
        EventListenerChain instance = EventListenerChain.getInstance();
        // Re-attaching replaces the delegate on the one chain shared by both clients.
        instance.attachDelegate();
        clientBuilder.eventListener(instance);
        KGOKHttpClientExt.connectIpv6Timeout(clientBuilder, 500L, TimeUnit.MILLISECONDS);
        gatewayClient = clientBuilder.connectionPool(longPool)
                .addInterceptor(new NetworkSwitchInterceptor())
                .build();
    }

    public static void buildPlainClient() {
        OkHttpClient.Builder clientBuilder = KGOKHttpClientExt.onlyCallByKGHttpClient2();
        clientBuilder.dns(NetworkSwitchInterceptor.routedDns(NetworkModule.getInstance()
                .getDns()));
        clientBuilder.socketFactory(NetworkSwitchInterceptor.routedSocketFactory(SocketFactory.getDefault()));
        EventListenerChain instance = EventListenerChain.getInstance();
        instance.attachDelegate();
        clientBuilder.eventListener(instance);
        KGOKHttpClientExt.connectIpv6Timeout(clientBuilder, 500L, TimeUnit.MILLISECONDS);
        plainClient = clientBuilder.connectionPool(shortPool)
                .addInterceptor(new NetworkSwitchInterceptor())
                .build();
    }
}
