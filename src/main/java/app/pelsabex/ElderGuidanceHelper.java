/*
 * Handles a push payload that asks the app to submit an elder-mode task. Only payloads whose
 * sourceID is "dzbmission" are used. These report a stat event, are checked for the user id, app
 * id, task id and token, and are then posted with the rest of the credentials to
 * "v1/elder/task_submit". The server response is only logged; nothing is returned to the caller.
 */
package app.pelsabex;

import rx.Observable;
import android.text.TextUtils;

import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;

import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.util.LogUtils;
import app.dj.network.ThreadSchedulerTransformer;
import f.j.d.net.annotation.Kind;
import app.dj.network.api.ApiFactory;
import f.j.d.net.bean.HttpResponse2;

import java.util.Hashtable;
import java.util.Map;


import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * ElderGuidanceHelper - Elder-mode (large-font edition) guidance task helper.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ElderGuidanceHelper {

    // A null payload or any other source id is ignored.
    public static void handleDzbMission(JSONObject jsonPushPayload) {
        if (jsonPushPayload == null) {
            return;
        }

        String sourceId = jsonPushPayload.optString("sourceID");
        if (!"dzbmission".equals(sourceId)) {
            return;
        }

        // The stat event is reported before validation, so it is counted even when the submit is
        // refused below.
        StatisticsReporter.report(new AbsFunctionTask(PageEvent.DOG_BARK_START).setFt("dzbmission"));
        submitElderTask(jsonPushPayload);
    }

    public static void submitElderTask(JSONObject jsonPushPayload) {
        // The opt calls return 0 or an empty string for missing keys, so an absent field fails the
        // check below. For example, a payload without "taskid" gives 0, is logged as wrong and is
        // never sent. The uuid, dfid, mid and clientver fields may be empty and are still sent.
        long userid = jsonPushPayload.optLong("userid");
        int appid = jsonPushPayload.optInt("appid");
        int taskid = jsonPushPayload.optInt("taskid");
        String token = jsonPushPayload.optString("token");
        String uuid = jsonPushPayload.optString("uuid");
        String dfid = jsonPushPayload.optString("dfid");
        String mid = jsonPushPayload.optString("mid");
        String clientver = jsonPushPayload.optString("clientver");

        if (TextUtils.isEmpty(token) || appid <= 0 || taskid <= 0 || userid <= 0) {
            String logged = jsonPushPayload.toString();
            if (!TextUtils.isEmpty(token)) {
                // keep the auth token out of the log
                logged = logged.replace(token, "***");
            }
            LogUtils.warn("ElderGuidanceHelper", "wrong param:" + logged);
            return;
        }

        // Hashtable rejects null values. The opt calls never return null, so every put here
        // succeeds.
        Hashtable<String, Object> map = new Hashtable<>();
        map.put("taskid", taskid);
        // This flag is always sent as 0.
        map.put("is_hit_new_coins_logic", 0);
        map.put("elder_userid", userid);
        map.put("elder_token", token);
        map.put("elder_appid", appid);
        map.put("elder_uuid", uuid);
        map.put("elder_dfid", dfid);
        map.put("elder_mid", mid);
        map.put("elder_clientver", clientver);

        ApiFactory.createService(ElderTaskApi.class)
                .submitTask(map)
                .compose(new ThreadSchedulerTransformer<HttpResponse2<Object>>())
                .subscribe(httpBaseResponse -> {
                    // Success needs a non-null response with a success status. Anything else logs
                    // the error code and message, or an empty detail when the response is null.
                    if (httpBaseResponse != null && httpBaseResponse.isStatusSuccess()) {
                        LogUtils.debug("ElderGuidanceHelper", "大字版导量成功");
                    } else {
                        LogUtils.debug("ElderGuidanceHelper", "大字版导量任务接口提交失败:" + (httpBaseResponse == null ? "" : String.format("errorCode=%s,errorMsg=%s", httpBaseResponse.getErrorCode(), httpBaseResponse.getError())));
                    }
                }, throwable -> {
                    // Network and parse errors reach this callback, so they are logged and not
                    // rethrown.
                    throwable.printStackTrace();
                    LogUtils.debug("ElderGuidanceHelper", "大字版导量接口失败: course " + throwable);
                });
    }

    // A Retrofit service interface; the map is sent as the POST body.
    public interface ElderTaskApi {
        @Kind
        @POST("v1/elder/task_submit")
        Observable<HttpResponse2<Object>> submitTask(@Body Map<String, Object> requestBody);
    }
}
