/*
 * Sends a voice room's status to a stats endpoint as a form POST through Retrofit, returning an
 * RxJava Observable. postRoomStats gathers the user id, room id and status, copies them into a
 * form body and posts it to a base URL read from config, with a fixed fallback.
 */
package app.priribex.voice.warning;

import rx.Observable;
import com.zaltatro.common.kuqunapp.bean.PriribexNetResult;

import app.env.CommonEnvManager;
import app.priribex.common.PririBexConfigKeys;
import network.client.RequestParams;
import network.client.StringArrayConfig;

import java.util.Map;


import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class VoiceStatsApi {

    public static Observable<PriribexNetResult> reportRoomStats(int roomId) {
        // Status 1 also makes postRoomStats add dt=1.
        return postRoomStats(roomId, 1);
    }

    public static Observable<PriribexNetResult> postRoomStats(int roomId, int stat) {
        RequestParams params = RequestParams.create();
        params.put("userid", String.valueOf(CommonEnvManager.getUserId()));
        params.put("roomid", String.valueOf(roomId));
        if(stat == 1) {
            params.put("dt", "1");
        }
        params.put("stats", String.valueOf(stat));
        // The token entry is removed so it is not sent as a form field.
        params.remove("token");
        Map<String, String> stringStringMap = params.toMap();
        FormBody.Builder builder = new FormBody.Builder();
        for(Map.Entry<String, String> entry : stringStringMap.entrySet()) {
            if(entry != null) {
                builder.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        FormBody body = builder.build();
        StatsService service = createService();
        // The query map comes from a second RequestParams that holds only the body, separate from
        // the form fields built above.
        RequestParams params1 = RequestParams.create();
        params1.setBody(body);
        return service.postStats(params1.toMap(), body);
    }

    public interface StatsService {
        /**
         * Posting to "." targets the configured base URL itself.
         */
        @POST(".")
        Observable<PriribexNetResult> postStats(@QueryMap Map<String, String> params, @Body RequestBody body);
    }
    /**
     * Builds a new service on every call; Gson parses the reply and the RxJava adapter returns it
     * as an Observable.
     */
    public static StatsService createService() {
        return new Retrofit.Builder().setModuleName("VoiceNullProtocol")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .setMultiUrl(StringArrayConfig.getValue(PririBexConfigKeys.inviteFriendConfig,"http://voice.example/api/v1/liveroom/rpt_stats"))
                .setExcludeEndChar()
                .build()
                .create(StatsService.class);
    }
}
