/*
 * Sends the current user's id, a room id and an action code to a member-check endpoint and returns
 * the reply as an RxJava Observable. checkAdult builds a Retrofit API whose address comes from a
 * configuration key with a built-in fallback, fills and signs the query parameters, and issues a
 * GET to that address; Gson parses the reply into CheckAdultResult, whose data holds a status and
 * a notice.
 */
package com.zaltatro.android.priribex.kuqunchat.linklive.protocol;

import rx.Observable;
import com.zaltatro.android.common.entity.INotObfuscateEntity;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.kuqunapp.bean.PriribexNetResult;

import app.priribex.common.PririBexConfigKeys;
import app.env.CommonEnvManager;
import network.client.RequestParams;
import network.client.StringArrayConfig;

import java.util.Map;


import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class LinkLiveProtocol {
    public class CheckAdultResult extends PriribexNetResult{

        public ResultData getData() {
            return data;
        }

        public void setData(ResultData data) {
            this.data = data;
        }

        public ResultData data;

        @Override
        public boolean isNetSucceed() {
            // A reply only counts as successful when the base check passes and a data block was
            // parsed.
            return super.isNetSucceed() && data != null;
        }
    }

    public class ResultData implements INotObfuscateEntity{
        public int status;
        public String notice;
    }


    /**
     * The returned Observable is cold: nothing is sent until it is subscribed.
     */
    public static Observable<CheckAdultResult> checkAdult(int roomId, int action) {
        ProtocolApi api = createApi(PririBexConfigKeys.skinConfig, "http://group.mobile.example/v2/member/check_is_adult");
        RequestParams requestParams = RequestParams.create();
        requestParams.put("userid", Long.valueOf(CommonEnvManager.getUserId()));
        requestParams.put("roomid", Integer.valueOf(roomId));
        requestParams.put("action", Integer.valueOf(action));
        requestParams.putTokenWithKey("token");
        // Signing comes after every parameter and the token are added.
        requestParams.sign(null);
        return api.query(requestParams.buildQueryMap());
    }

    public static ProtocolApi createApi(ConfigKey key, String defaultHost) {
        return new Retrofit.Builder()
                .setModuleName("LinkProtocol")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .setMultiUrl(StringArrayConfig.resolveUrls(key, defaultHost))
                .setExcludeEndChar()
                .build()
                .create(ProtocolApi.class);
    }

    public interface ProtocolApi {
        /**
         * The path "." targets the resolved base address itself, so the whole endpoint lives in
         * the URL list.
         */
        @GET(".")
        Observable<CheckAdultResult> query(@QueryMap Map<String, String> map);
    }

}
