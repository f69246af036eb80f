/*
 * Routes selected requests over a cellular network and falls back to the default route when that
 * fails. A static CardCallback registered with ConnectivityManager keeps the latest available
 * cellular Network and a resolver bound to it. Before a switched request proceeds, bindRequest
 * copies them into the thread-locals SOCKET_FACTORY and PRIVATE_DNS, which the wrappers from
 * routedSocketFactory and routedDns read on the same thread when connecting. NetworkStateManager
 * decides which requests switch and is told of successes and failures, while failedHosts remembers
 * keys whose default-route attempt threw.
 */
package f.j.b.v.interceptor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Looper;

import com.zaltatro.common.network.elrezo.AckManager;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.SocketFactory;

import f.j.b.v.log.Logger2;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.conn.ConnectTimeoutException;

@SuppressLint("NewApi")
public class NetworkSwitchInterceptor implements Interceptor {
    public static final String TAG = "c";

    // 记录请求失败的地址
    public final Map<String, Boolean> failedHosts = new ConcurrentHashMap<>();
    public final Object lock = new Object();

    public Context context;
    /**
     * Incremented only when debug logging is on, so it counts logged inits rather than all of
     * them.
     */
    public static int initCount = 0;


    /**
     * Asks for a network with the cellular transport and internet capability; cardCallback hears
     * about it through onAvailable.
     */
    @SuppressLint("NewApi")
    public static final NetworkRequest NETWORK_REQUEST = new NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build();

    @SuppressLint("NewApi")
    public static final CardCallback cardCallback = new CardCallback();

    public static void registerCallback(Context context, boolean needRegister) {
        requestNetworkCard(context, needRegister);
    }

    public NetworkSwitchInterceptor() {
        this.init();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // QUIC 请求直接放行
        if (isQuicRequest(request)) {
            return chain.proceed(request);
        }

        // 判断当前连接是否需要强制切换的网卡, 需要则进行切换
        if (NetworkStateManager.getInstance().needSwitchNetwork(request)) {
            // The thread's previous factory is saved so it can be put back whatever happens;
            // PRIVATE_DNS is reset to null rather than restored.
            SocketFactory originFactory = SOCKET_FACTORY.get();

            bindRequest(request);

            try {
                // The thread-locals now point at the cellular network if one is known, so a
                // connection opened here goes through it.
                Response response = chain.proceed(request);
                if (response.isSuccessful()) {
                    // 成功执行则通知 NetworkStateManager
                    NetworkStateManager.getInstance().onRequestSuccess(request);

                    if (Logger2.isDebugEnabled()) {
                        Logger2.debug(TAG, "切网卡输出===> " + request);
                    }

                    String requestKey = getRequestKey(request);
                    // failedHosts 中记录着失败过的请求
                    // 如果判断出来这个请求之前已经失败过
                    // 则将它从失败过的请求 map 中移除
                    Boolean failed = failedHosts.get(requestKey);
                    // A switched success for a key that earlier failed on the default route clears
                    // the entry and tells AckManager, once per recorded failure.
                    if (failed != null && failed) {
                        failedHosts.remove(requestKey);
                        AckManager.getAckVars()
                            .onMultiNetworkCardSwitchToSuccess(requestKey);
                    }
                    SOCKET_FACTORY.set(originFactory);
                    PRIVATE_DNS.set(null);

                    return response;
                }
                // A non-successful switched response is discarded and the request is repeated on
                // the default route below.
                response.close();
            } catch (UnknownHostException | ConnectTimeoutException |
                    ConnectException | SocketTimeoutException e) {
                // 如果获取到 DNS 解析失败或者超时, 则对当前 host 进行上报
                e.printStackTrace();
                // Only these four exception types are caught; any other leaves the method after
                // finally restores the thread-locals.
                reportFailure(true, request, e);

                // 重新请求网卡
                NetworkSwitchInterceptor.requestNetworkCard(context, false);
            } finally {
                SOCKET_FACTORY.set(originFactory);
                PRIVATE_DNS.set(null);
            }

            // 网卡切换失败, 恢复网卡状态
            SOCKET_FACTORY.set(originFactory);
            PRIVATE_DNS.set(null);
        }

        try {
            // Reached for unswitched requests and after a failed switched attempt, with the
            // thread-locals back at their earlier values.
            Response response = chain.proceed(request);
            if (response.isSuccessful()) {
                // 通知 NetworkStateManager 请求成功
                NetworkStateManager.getInstance().onRequestSuccess(request);
            }
            return response;
        } catch (Exception e) {
            // 如果 DNS 解析失败，或者出现异常, 则要上报
            failedHosts.put(getRequestKey(request), true);
            reportFailure(false, request, e);
            throw e;
        }
    }

    /**
     * Uses the context field when set, otherwise the context AckManager holds. The cellular
     * request is registered only while cardCallback has no network yet.
     */
    public final void init() {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "init count ====> " + (++initCount));
        }

        Context context = this.context;
        if (context == null) {
            context = AckManager.getAckVars().getContext();
        }

        // 初始化 NetworkStateManager
        NetworkStateManager.getInstance().init(context);

        // 初始化切网卡的回调
        if (!cardCallback.hasNetwork()) {
            synchronized (lock) {
                NetworkSwitchInterceptor.requestNetworkCard(context, true);
            }
        }
    }

    /**
     * With firstEnter false, cardCallback is unregistered first, and an IllegalArgumentException
     * for a callback that was not registered is ignored. Any other failure, including one from
     * requestNetwork, is printed and swallowed. A null context does nothing.
     */
    public static void requestNetworkCard(Context context, boolean firstEnter) {
        if (context == null) {
            return;
        }

        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        try {
            if (!firstEnter) {
                try {
                    // 初始化为false, 如果走这个分支代表需要做新一轮的注册
                    // 先取消上一次的回调请求
                    connMgr.unregisterNetworkCallback(cardCallback);
                } catch (IllegalArgumentException e) {
                    // 取消的回调无效, 相当于什么都没做
                }
            }

            // 监听网卡状态, 切网卡
            connMgr.requestNetwork(NETWORK_REQUEST, cardCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    public final void bindRequest(Request request) {
        // 绑定网卡环境
        try {
            // If binding fails, the thread-locals stay as they were and the request still
            // proceeds.
            cardCallback.applyNetwork(request);
        } catch (IOException e) {
            // 如果出现异常, 仍然走原有流程
            e.printStackTrace();
        }
    }

    /**
     * Uses the first entry of the request's String[] tag when present, otherwise the full URL; a
     * null first entry gives "req". Example: tag {"a", "b"} gives "a".
     */
    public final String getRequestKey(Request request) {
        HttpUrl httpUrl = request.url();
        String[] urls = request.tag(String[].class);
        String requestKey;
        if (urls != null && urls.length > 0) {
            requestKey = urls[0];
        } else {
            requestKey = httpUrl.url().toString();
        }
        if (requestKey == null) {
            requestKey = "req";
        }
        return requestKey;
    }

    /**
     * 上报网络请求错误
     *
     * @param isSwitch 是否切换网
     * @param request  okhttp 的请求
     * @param e        异常，用来查询
     */
    public final void reportFailure(boolean isSwitch, Request request, Exception e) {
        // Exceptions of any other type produce no report.
        if (e instanceof UnknownHostException || e instanceof ConnectTimeoutException ||
                e instanceof ConnectException ||
                e instanceof SocketTimeoutException) {
            // DNS 解析失败或连接超时, 通知 NetworkStateManager
            NetworkStateManager.getInstance().onRequestFailure(isSwitch, request);
        }
    }


    public static class CardCallback extends ConnectivityManager.NetworkCallback {
        // 可用网络
        public Network network;
        public Dns dns;
        /**
         * Starts at -1, so the first network whose string form parses to a different id is stored.
         */
        public int lastNetId = -1;

        public static Network getNetwork(CardCallback callback) {
            return callback.network;
        }

        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);

            logAvailable(network);

            // 获取网络ID
            try {
                // A Network's string form is its numeric id. A network with the same id as the
                // last one is ignored, and a non-numeric form is printed and leaves the stored
                // state unchanged.
                int netId = Integer.parseInt(network.toString());
                if (netId != lastNetId) {
                    lastNetId = netId;
                    this.network = network;
                    this.dns = new Dns() {
                        @Override
                        public List<InetAddress> lookup(String t) throws UnknownHostException {
                            // 在该 Network 的基础上进行 DNS 解析
                            return Arrays.asList(getNetwork(CardCallback.this).getAllByName(t));
                        }
                    };
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        public final void logAvailable(Network network) {
            if (Logger2.isDebugEnabled()) {
                Logger2.debug(NetworkSwitchInterceptor.getTag(), this + " ====> " + network);
            }
            // 检测请求回调是否运行在子线程
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw new IllegalStateException("Wrong thread");
            }
        }

        public boolean hasNetwork() {
            return network != null;
        }

        public void applyNetwork(Request request) throws IOException {
            // QUIC requests and an unknown network leave the thread-locals untouched.
            if (network != null && !isQuicRequest(request)) {
                // 切到指定 socket factory
                SOCKET_FACTORY.set(network.getSocketFactory());
                // 切到指定 socket factory 对应的 DNS 解析器
                PRIVATE_DNS.set(dns);
                return;
            }

            if (Logger2.isDebugEnabled()) {
                Logger2.debug(getTag(), this + " =====> availableNetwork is null");
            }
            // 走到这里网卡连接为 null
            // 进行网卡初始化操作
            NetworkSwitchInterceptor.registerCallback(AckManager.getAckVars().getContext(), false);
        }
    }

    public static String getTag() {
        return TAG;
    }

    /*
     * The served okhttp3 (3.14.9) has a final Request without the fork's per-request socket factory, DNS,
     * isQuicRequest and multi-URL. The chain runs on the caller's thread, so the route chosen for the request
     * is kept per thread here, and the client built with routedSocketFactory/routedDns connects through it.
     * A QUIC request is one tagged with QuicTag; a request's several URLs are its String[] tag.
     */
    public static final class QuicTag {
    }

    public static final ThreadLocal<SocketFactory> SOCKET_FACTORY = new ThreadLocal<>();
    public static final ThreadLocal<Dns> PRIVATE_DNS = new ThreadLocal<>();

    public static boolean isQuicRequest(Request request) {
        return request.tag(QuicTag.class) != null;
    }

    public static Dns routedDns(final Dns clientDns) {
        return new Dns() {
            @Override
            public List<InetAddress> lookup(String host) throws UnknownHostException {
                // A null thread-local means no switch is active on this thread, so the client's
                // own resolver is used.
                Dns dns = PRIVATE_DNS.get();
                return (dns != null ? dns : clientDns).lookup(host);
            }
        };
    }

    public static SocketFactory routedSocketFactory(final SocketFactory clientFactory) {
        return new SocketFactory() {
            // Resolved on every call, so each socket comes from the factory current on the
            // creating thread.
            private SocketFactory current() {
                SocketFactory factory = SOCKET_FACTORY.get();
                return factory != null ? factory : clientFactory;
            }

            @Override
            public java.net.Socket createSocket() throws IOException {
                return current().createSocket();
            }

            @Override
            public java.net.Socket createSocket(String host, int port) throws IOException {
                return current().createSocket(host, port);
            }

            @Override
            public java.net.Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
                return current().createSocket(host, port, localHost, localPort);
            }

            @Override
            public java.net.Socket createSocket(InetAddress host, int port) throws IOException {
                return current().createSocket(host, port);
            }

            @Override
            public java.net.Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
                return current().createSocket(address, port, localAddress, localPort);
            }
        };
    }
}
