package app.net.sign;

import java.util.concurrent.TimeUnit;

import network.client.HostRouting;
import okhttp3.OkHttpClient;

/**
 * The OkHttp clients behind RetrofitHolder's three Retrofit instances (the name is the code's own;
 * it holds no sleep timer setting). All share one connection pool and the host routing; the
 * secondary client waits longer for slow answers, the tertiary one shorter.
 */
public class SleepTimerSettings {
    public static final OkHttpClient defaultClient = new OkHttpClient.Builder()
            .addInterceptor(new HostRouting.RoutingInterceptor())
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    public static OkHttpClient getPrimaryClient() {
        return defaultClient;
    }

    public static OkHttpClient getSecondaryClient() {
        return defaultClient.newBuilder().readTimeout(30, TimeUnit.SECONDS).build();
    }

    public static OkHttpClient getTertiaryClient() {
        return defaultClient.newBuilder().readTimeout(5, TimeUnit.SECONDS).build();
    }
}
