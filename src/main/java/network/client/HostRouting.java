package network.client;

import android.text.TextUtils;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Where the app's hosts are reached. Every host in the code is a placeholder under ".example";
 * with a server set here (host:port, e.g. the loopback replacement server), each request to such a
 * host goes to that server instead, over plain HTTP, with the host it was meant for in the
 * "X-Original-Host" header. Unset (the default), requests go where their URLs say.
 */
public class HostRouting {
    public static final String ORIGINAL_HOST_HEADER = "X-Original-Host";
    public static final String PLACEHOLDER_SUFFIX = ".example";

    private static volatile String serverAuthority;

    /** host:port of the server standing for every placeholder host; null or empty: none. */
    public static void setServer(String authority) {
        serverAuthority = authority;
    }

    public static String getServer() {
        return serverAuthority;
    }

    public static boolean isPlaceholder(String host) {
        return host != null && host.endsWith(PLACEHOLDER_SUFFIX);
    }

    /** The URL the request really goes to. */
    public static HttpUrl route(HttpUrl url) {
        String authority = serverAuthority;
        if (TextUtils.isEmpty(authority) || !isPlaceholder(url.host())) {
            return url;
        }
        int colon = authority.lastIndexOf(':');
        return url.newBuilder().scheme("http")
                .host(authority.substring(0, colon))
                .port(Integer.parseInt(authority.substring(colon + 1)))
                .build();
    }

    /** The same for the app's URLConnection clients: a connection to where the URL really goes. */
    public static URLConnection open(URL url) throws IOException {
        HttpUrl original = HttpUrl.get(url);
        HttpUrl routed = original == null ? null : route(original);
        if (routed == null || routed == original) {
            return url.openConnection();
        }
        URLConnection connection = routed.url().openConnection();
        connection.setRequestProperty(ORIGINAL_HOST_HEADER, original.host());
        return connection;
    }

    /** Added to every client of the app, first of its interceptors. */
    public static class RoutingInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl routed = route(request.url());
            if (routed != request.url()) {
                request = request.newBuilder().url(routed)
                        .header(ORIGINAL_HOST_HEADER, request.url().host()).build();
            }
            return chain.proceed(request);
        }
    }
}
