/*
 * Keeps three lazily built Retrofit instances that share a Gson converter, an RxJava call adapter
 * and the gateway base URL, and differ only in their OkHttp client. The private constructor builds
 * with the default client, and each create() swaps in its own client via newBuilder, which keeps
 * the converters and base URL. Callers get a holder through getPrimary, getSecondary or
 * getTertiary and then create service interfaces from it.
 */
package app.net.sign;

import app.core.lifecycle.ServerUrls;
import app.util3.LazyValue;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHolder {
    /**
     * The holder is built only when primaryHolder's get needs one.
     */
    public static final LazyValue<RetrofitHolder> primaryHolder = new LazyValue<RetrofitHolder>() {
        @Override
        public RetrofitHolder create() {
            RetrofitHolder retro = new RetrofitHolder();
            retro.retrofit = retro.retrofit.newBuilder().client(SleepTimerSettings.getPrimaryClient()).build();
            return retro;
        }
    };

    public static final LazyValue<RetrofitHolder> secondaryHolder = new LazyValue<RetrofitHolder>() {
        @Override
        public RetrofitHolder create() {
            RetrofitHolder retro = new RetrofitHolder();
            retro.retrofit = retro.retrofit.newBuilder().client(SleepTimerSettings.getSecondaryClient()).build();
            return retro;
        }
    };

    public static final LazyValue<RetrofitHolder> tertiaryHolder = new LazyValue<RetrofitHolder>() {
        @Override
        public RetrofitHolder create() {
            RetrofitHolder retro = new RetrofitHolder();
            retro.retrofit = retro.retrofit.newBuilder().client(SleepTimerSettings.getTertiaryClient()).build();
            return retro;
        }
    };
    /**
     * Set once in the constructor and replaced once in create(), before the holder is handed out.
     */
    private Retrofit retrofit;

    public static RetrofitHolder getTertiary() {
        return tertiaryHolder.get();
    }

    public static RetrofitHolder getPrimary() {
        return primaryHolder.get();
    }


    /**
     * The gateway URL is read when a holder is built, so each holder keeps the base URL current at
     * that moment.
     */
    private RetrofitHolder() {
        OkHttpClient client = SleepTimerSettings.defaultClient;
        retrofit = new Retrofit.Builder().client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(ServerUrls.getGatewayUrl())
                .build();
    }

    public static RetrofitHolder getSecondary() {
        return secondaryHolder.get();
    }

    /**
     * Delegates to Retrofit, so the service's requests go through whichever client this holder was
     * given.
     */
    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

}
