/*
 * Sends visitor login and logout calls for a chat group through a Retrofit client built on each
 * call. setVisitorChat picks an endpoint and a config key by direction and builds the client with
 * createApi. It then signs a query map holding only the group id and executes the GET
 * synchronously, returning the parsed body.
 */
package app.priribex.chat.member;

import com.zaltatro.android.priribex.bean.SimpleRequestResult;
import com.zaltatro.common.config.ConfigKey;

import app.priribex.common.PririBexConfigKeys;
import app.util.LogUtils;
import network.client.RequestParams;
import network.client.StringArrayConfig;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class VisitorChatService {

    /**
     * Blocks the calling thread. Any exception is logged and an empty SimpleRequestResult is
     * returned. A call that succeeds with no body can still return null, which callers check for.
     */
    public SimpleRequestResult setVisitorChat(int chatId, boolean isLogin) {
        String localUrl;
        ConfigKey first;
        if (isLogin) {
            localUrl = "http://group.mobile.musicapp.example/api/v2/visitor/login_chat";
            first = PririBexConfigKeys.giftResourceConfig;
        } else {
            localUrl = "http://group.mobile.musicapp.example/api/v2/visitor/logout_chat";
            first = PririBexConfigKeys.logoutChatConfig;
        }
        VisitorChatApi api = createApi(first, localUrl);
        try {
            RequestParams params = RequestParams.create();
            params.put("groupid", Integer.valueOf(chatId));
            params.setSignKey("");
            Map<String, String> realParams = params.build();
            return api.requestChat(realParams).execute().body();
        } catch (Exception e) {
            LogUtils.handleException(e);
            return new SimpleRequestResult();
        }
    }

    public interface VisitorChatApi {

        /**
         * The relative path "." targets the base address itself, and the parameters are sent as
         * the query string.
         */
        @GET(".")
        Call<SimpleRequestResult> requestChat(@QueryMap Map<String, String> map);
    }

    /**
     * The addresses given to setMultiUrl come from StringArrayConfig.resolve, applied to the
     * config key and the built-in URL. Responses are parsed by Gson.
     */
    public static VisitorChatApi createApi(ConfigKey first, String localUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .setModuleName("PriribexUnloginUserLoginServices")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .setMultiUrl(StringArrayConfig.resolve(first, localUrl))
                .setExcludeEndChar()
                .build();
        return retrofit.create(VisitorChatApi.class);
    }
}
