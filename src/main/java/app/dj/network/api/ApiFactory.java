/*
 * Builds Retrofit service objects for the playlist, radio and public-song interfaces, each held in
 * a static LazyValue whose create() makes the service. Four of the five holders always use the
 * tertiary Retrofit instance. The author-list holder goes through createService, which picks the
 * instance from the server environment. Each public getter just returns its holder's get().
 */
package app.dj.network.api;

import app.core.lifecycle.ServerUrls;
import app.net.sign.RetrofitHolder;
import app.util3.LazyValue;

public class ApiFactory {

    public static final LazyValue<FmApi> fmApi = new LazyValue<FmApi>() {
        @Override
        public FmApi create() {
            return RetrofitHolder.getTertiary().createService(FmApi.class);
        }
    };

    public static final LazyValue<PubSongsApi> pubSongsApi = new LazyValue<PubSongsApi>() {
        @Override
        public PubSongsApi create() {
            return RetrofitHolder.getTertiary().createService(PubSongsApi.class);
        }
    };

    public static final LazyValue<CollectListApi> collectListApi = new LazyValue<CollectListApi>() {
        @Override
        public CollectListApi create() {
            return RetrofitHolder.getTertiary().createService(CollectListApi.class);
        }
    };

    public static final LazyValue<CloudListApi> cloudListApi = new LazyValue<CloudListApi>() {
        @Override
        public CloudListApi create() {
            return RetrofitHolder.getTertiary().createService(CloudListApi.class);
        }
    };

    /**
     * Unlike the other holders, this one builds through createService, so its Retrofit instance
     * depends on the server environment when create() runs.
     */
    public static final LazyValue<AuthorApi> songListApi = new LazyValue<AuthorApi>() {
        @Override
        public AuthorApi create() {
            return createService(AuthorApi.class);
        }
    };

    /**
     * Any environment value other than 1, for example 0 or 2, falls through to the tertiary
     * instance.
     */
    public static <T> T createService(Class<T> clazz) {
        int serverEnv = ServerUrls.getServerEnv();
        // 服务器环境为 1 时使用主实例
        if (serverEnv == 1) {
            return RetrofitHolder.getPrimary().createService(clazz);
        } else {
            return RetrofitHolder.getTertiary().createService(clazz);
        }
    }

    public static CloudListApi getCloudListApi() {
        return cloudListApi.get();
    }

    public static AuthorApi getSongListApi() {
        return songListApi.get();
    }

    public static FmApi getFmApi() {
        return fmApi.get();
    }

    public static PubSongsApi getPubSongsApi() {
        return pubSongsApi.get();
    }

    public static CollectListApi getCollectListApi() {
        return collectListApi.get();
    }

}
