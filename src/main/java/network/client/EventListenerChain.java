/*
 * Fans every OkHttp call event out to two listeners in a fixed order: first the built-in
 * hostTracker, then an optional delegate taken from NetworkModule. hostTracker acts on four events
 * only. It stores the peer address of a new connect in HttpClients.resolvedHost and the address of
 * any acquired connection in HttpClients.connectedIp. It also sets and clears ProxyAuthenticator
 * credentials around each connect attempt through an AuthProxy. HttpClients installs one shared
 * instance on both clients it builds, so the delegate is common to both.
 */
package network.client;

import android.util.Pair;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import network.client.proxy.AuthProxy;
import network.client.proxy.ProxyAuthenticator;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 事件监听器链，先将各个生命周期回调转发给内置的 {@link #hostTracker}，
 * 再转发给外部委托监听器（通过 {@link NetworkModule#getEventListener()} 获取）。
 * <p>
 * {@link #hostTracker} 将连接的地址记录到 ThreadLocal 变量
 * {@link HttpClients#resolvedHost} 和 {@link HttpClients#connectedIp} 中。
 * <p>
 * 使用方式：通过 {@link #getInstance()} 获取单例，然后调用 {@link #attachDelegate()} 附加外部监听器，
 * 最后将其设置为 OkHttpClient 的 eventListener。
 * </p>
 */
public final class EventListenerChain extends EventListener {

    // 单例持有者
    public static class InstanceHolder {
        /**
         * Holder idiom: the instance is created when InstanceHolder is first loaded, which is on
         * the first getInstance call. JVM class initialization makes that creation happen once
         * even with concurrent callers.
         */
        public static final EventListenerChain instance = new EventListenerChain();
    }

    /**
     * 内置的主机跟踪监听器，记录连接地址并处理代理认证。
     */
    public EventListener hostTracker = new EventListener() {

        // Runs once a connection is established. It records, on the current thread, the text form
        // of the IP actually dialed, then drops the credentials set in connectStart so they do not
        // carry over to the next connect attempt.
        @Override
        public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
                Protocol protocol) {
            if (inetSocketAddress != null) {
                InetAddress inetAddress = inetSocketAddress.getAddress();
                if (inetAddress != null) {
                    HttpClients.resolvedHost.set(inetAddress.getHostAddress());
                }
            }
            ProxyAuthenticator.getInstance()
                    .clearCredentials();
        }

        // Performs the same recording as connectEnd, so resolvedHost holds the last address tried
        // even when that attempt failed. Credentials are cleared here too, so anything set at
        // connectStart is removed whether the attempt succeeds or fails.
        @Override
        public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
                Protocol protocol, IOException e) {
            if (inetSocketAddress != null) {
                InetAddress inetAddress = inetSocketAddress.getAddress();
                if (inetAddress != null) {
                    HttpClients.resolvedHost.set(inetAddress.getHostAddress());
                }
            }
            ProxyAuthenticator.getInstance()
                    .clearCredentials();
        }

        // Only a proxy of type AuthProxy triggers a lookup, keyed by its host and port. When a
        // pair is found, its first and second values go to setCredentials as strings before the
        // socket is opened. A null pair leaves the authenticator as it was.
        @Override
        public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
            super.connectStart(call, inetSocketAddress, proxy);
            if (proxy instanceof AuthProxy) {
                AuthProxy proxyInfo = (AuthProxy) proxy;
                Pair credentials = ProxyAuthenticator.getInstance()
                        .lookupCredentials(proxyInfo.getHost(), proxyInfo.getPort());
                if (credentials != null) {
                    ProxyAuthenticator.getInstance()
                            .setCredentials((String) credentials.first, (String) credentials.second);
                }
            }
        }

        // Fires for both newly dialed and pooled connections, so connectedIp is refreshed on
        // reuse. resolvedHost is set only on connect events and may still hold a value from an
        // earlier call on this thread.
        @Override
        public void connectionAcquired(Call call, Connection connection) {
            super.connectionAcquired(call, connection);
            if (connection != null && connection.route() != null && connection.route()
                    .socketAddress() != null) {
                InetAddress inetAddress = connection.route()
                        .socketAddress()
                        .getAddress();
                if (inetAddress != null) {
                    HttpClients.connectedIp.set(inetAddress.getHostAddress());
                }
            }
        }
    };

    // 外部监听器链委托
    public EventListener delegate;

    public EventListenerChain() {
    }

    /**
     * 获取单例实例。
     */
    public static EventListenerChain getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 附加外部监听器（通过 NetworkModule 获取）。
     * 每次调用都会重新获取委托。
     */
    public EventListenerChain attachDelegate() {
        // Overwrites the delegate on the shared instance. Every client therefore forwards to
        // whatever listener NetworkModule returned at the latest client build. A null result turns
        // forwarding to a delegate off.
        delegate = NetworkModule.getInstance()
                .getEventListener();
        return this;
    }

    // 以下为 OkHttp EventListener 接口方法，依次调用 hostTracker 和 delegate 的对应方法

    @Override
    public void callEnd(Call call) {
        // Each forwarding method calls the base method, whose OkHttp implementation is empty, then
        // hostTracker, then delegate. The null checks let either listener be absent without
        // failing the call.
        super.callEnd(call);
        if (hostTracker != null) {
            hostTracker.callEnd(call);
        }
        if (delegate != null) {
            delegate.callEnd(call);
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // No listener here clears the ThreadLocal values, so after a failed call they keep
        // whatever the last connect or acquire stored.
        super.callFailed(call, ioe);
        if (hostTracker != null) {
            hostTracker.callFailed(call, ioe);
        }
        if (delegate != null) {
            delegate.callFailed(call, ioe);
        }
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        if (hostTracker != null) {
            hostTracker.callStart(call);
        }
        if (delegate != null) {
            delegate.callStart(call);
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
            Protocol protocol) {
        // hostTracker runs first, so a delegate reading HttpClients.resolvedHost on this thread
        // already sees the address of this connection.
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        if (hostTracker != null) {
            hostTracker.connectEnd(call, inetSocketAddress, proxy, protocol);
        }
        if (delegate != null) {
            delegate.connectEnd(call, inetSocketAddress, proxy, protocol);
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
            Protocol protocol, IOException ioe) {
        // Same ordering: the failed address is stored before the delegate is told of the failure.
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        if (hostTracker != null) {
            hostTracker.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        }
        if (delegate != null) {
            delegate.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        // Proxy credentials are looked up and set before the delegate receives connectStart.
        super.connectStart(call, inetSocketAddress, proxy);
        if (hostTracker != null) {
            hostTracker.connectStart(call, inetSocketAddress, proxy);
        }
        if (delegate != null) {
            delegate.connectStart(call, inetSocketAddress, proxy);
        }
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        // connectedIp is updated before the delegate runs, so the delegate can read the acquired
        // address.
        super.connectionAcquired(call, connection);
        if (hostTracker != null) {
            hostTracker.connectionAcquired(call, connection);
        }
        if (delegate != null) {
            delegate.connectionAcquired(call, connection);
        }
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        // hostTracker does not reset connectedIp on release, so it keeps the last acquired address
        // for this thread.
        super.connectionReleased(call, connection);
        if (hostTracker != null) {
            hostTracker.connectionReleased(call, connection);
        }
        if (delegate != null) {
            delegate.connectionReleased(call, connection);
        }
    }

    @Override
    public void dnsEnd(Call call, String s, List<InetAddress> list) {
        // hostTracker has no DNS handling, so its call is a no-op and only the delegate sees the
        // resolved list.
        super.dnsEnd(call, s, list);
        if (hostTracker != null) {
            hostTracker.dnsEnd(call, s, list);
        }
        if (delegate != null) {
            delegate.dnsEnd(call, s, list);
        }
    }

    @Override
    public void dnsStart(Call call, String s) {
        super.dnsStart(call, s);
        if (hostTracker != null) {
            hostTracker.dnsStart(call, s);
        }
        if (delegate != null) {
            delegate.dnsStart(call, s);
        }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        if (hostTracker != null) {
            hostTracker.requestBodyEnd(call, byteCount);
        }
        if (delegate != null) {
            delegate.requestBodyEnd(call, byteCount);
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        if (hostTracker != null) {
            hostTracker.requestBodyStart(call);
        }
        if (delegate != null) {
            delegate.requestBodyStart(call);
        }
    }

    @Override
    public void requestFailed(Call call, IOException ioe) {
        super.requestFailed(call, ioe);
        if (hostTracker != null) {
            hostTracker.requestFailed(call, ioe);
        }
        if (delegate != null) {
            delegate.requestFailed(call, ioe);
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        if (hostTracker != null) {
            hostTracker.requestHeadersEnd(call, request);
        }
        if (delegate != null) {
            delegate.requestHeadersEnd(call, request);
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        if (hostTracker != null) {
            hostTracker.requestHeadersStart(call);
        }
        if (delegate != null) {
            delegate.requestHeadersStart(call);
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        if (hostTracker != null) {
            hostTracker.responseBodyEnd(call, byteCount);
        }
        if (delegate != null) {
            delegate.responseBodyEnd(call, byteCount);
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        if (hostTracker != null) {
            hostTracker.responseBodyStart(call);
        }
        if (delegate != null) {
            delegate.responseBodyStart(call);
        }
    }

    @Override
    public void responseFailed(Call call, IOException ioe) {
        super.responseFailed(call, ioe);
        if (hostTracker != null) {
            hostTracker.responseFailed(call, ioe);
        }
        if (delegate != null) {
            delegate.responseFailed(call, ioe);
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        if (hostTracker != null) {
            hostTracker.responseHeadersEnd(call, response);
        }
        if (delegate != null) {
            delegate.responseHeadersEnd(call, response);
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        if (hostTracker != null) {
            hostTracker.responseHeadersStart(call);
        }
        if (delegate != null) {
            delegate.responseHeadersStart(call);
        }
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        // Handshake details reach only the delegate, since hostTracker does not override TLS
        // events.
        super.secureConnectEnd(call, handshake);
        if (hostTracker != null) {
            hostTracker.secureConnectEnd(call, handshake);
        }
        if (delegate != null) {
            delegate.secureConnectEnd(call, handshake);
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        if (hostTracker != null) {
            hostTracker.secureConnectStart(call);
        }
        if (delegate != null) {
            delegate.secureConnectStart(call);
        }
    }
}
