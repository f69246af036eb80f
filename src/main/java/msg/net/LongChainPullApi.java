/*
 * Pulls new messages from the sync endpoint in one synchronous POST, resuming from a sync cursor
 * kept in CommonSettingPrefs. The stored cursor is sent as s, and the s and syt values of a parsed
 * reply overwrite the stored ones, so each call continues where the previous one stopped. Two
 * overlapping calls would send the same cursor. The reply's list becomes MsgEntity objects for
 * userId, returned in a PullResult with the status and end flag.
 */
package msg.net;

import android.text.TextUtils;

import com.zaltatro.common.msgcenter.entity.MsgEntity;

import app.account.CommonSettingPrefs;
import app.config.ListenConfigKeys;
import app.util.LogUtils;
import network.client.RequestParams;
import network.client.StringArrayConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class LongChainPullApi {
    public PullResult pullLongChain(long userId) {
        PullResult pullResult = new PullResult();
        String requestJson = null;
        try {
            JSONObject jSONObject = new JSONObject();
            // The only body field is s, the stored cursor.
            jSONObject.put("s", CommonSettingPrefs.getInstance().getMsgCenterSyncPullS());
            requestJson = jSONObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON failed, and the caller then gets status 0, which
        // isSuccess treats as failure.
        if (TextUtils.isEmpty(requestJson)) {
            return pullResult;
        }
        // A service is built per call, with URLs from config and a fixed default.
        PullService build = new Retrofit.Builder().setModuleName("getLongChainMsgPull").addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).setMultiUrl(StringArrayConfig.getUrls(ListenConfigKeys.mcenterSyncPullKey, "http://msg.mobile.service.example/v3/sync/pull")).setExcludeEndChar().build().create(PullService.class);
        RequestBody create = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), requestJson);
        RequestParams params = RequestParams.create();
        params.addField("userid");
        params.addCommonParams();
        params.withBody(requestJson);
        Call<ResponseBody> pullCall = build.pullMessages(params.toMap(), create);
        try {
            Response<ResponseBody> execute = pullCall.execute();
            if (execute.isSuccessful()) {
                ResponseBody responseBody = execute.body();
                if (responseBody != null) {
                    // new String(bytes) decodes with the platform default charset.
                    String responseText = new String(responseBody.bytes());
                    try {
                        JSONObject jSONObject2 = new JSONObject(responseText);
                        // status, errcode and error are required. If any is missing, the
                        // JSONException skips the cursor update and the list, and status keeps
                        // whatever was read before the throw.
                        pullResult.status = jSONObject2.getInt("status");
                        jSONObject2.getInt("errcode");
                        jSONObject2.getString("error");
                        pullResult.syncKey = jSONObject2.optString("s");
                        pullResult.syncToken = jSONObject2.optString("syt");
                        pullResult.endFlag = jSONObject2.optInt("is_end");
                        // The cursor is saved before the list is parsed and whatever the status
                        // value, so a reply with a status other than 1 still moves it. A missing s
                        // or syt is stored as an empty string.
                        CommonSettingPrefs.getInstance().setMsgCenterSyncPullS(TextUtils.isEmpty(pullResult.syncKey) ? "" : pullResult.syncKey);
                        CommonSettingPrefs.getInstance().setMsgCenterSyncPullSyt(TextUtils.isEmpty(pullResult.syncToken) ? "" : pullResult.syncToken);
                        JSONArray optJSONArray = jSONObject2.optJSONArray("list");
                        if (optJSONArray != null) {
                            // messages stays null when the reply has no list, so callers must
                            // check it before iterating.
                            pullResult.messages = new ArrayList<>();
                            // never filled here, so no message is skipped by its tag
                            HashSet<String> hashSet = new HashSet<>();
                            for (int i = 0; i < optJSONArray.length(); i++) {
                                try {
                                    // The third argument is false for every item here, unlike
                                    // TagHistoryResult, which sets it for the last item of a final
                                    // page.
                                    MsgEntity fromJson = MsgEntity.fromJson(optJSONArray.getJSONObject(i), userId, false);
                                    // Null entities and entities with msgType 93 are dropped.
                                    if (!(fromJson == null || fromJson.msgType == 93 || hashSet.contains(fromJson.tag))) {
                                        pullResult.messages.add(fromJson);
                                    }
                                } catch (JSONException e2) {
                                    LogUtils.handleException(e2);
                                }
                            }
                        }
                    } catch (JSONException e3) {
                        LogUtils.handleException(e3);
                    }
                }
            }
        } catch (IOException e4) {
            e4.printStackTrace();
        }
        return pullResult;
    }

    /**
     * endFlag and status come from the reply's is_end and status, where 1 means last page and
     * success.
     */
    public static class PullResult {
        public int endFlag;
        public List<MsgEntity> messages;
        public int status;
        public String syncKey;
        public String syncToken;

        public boolean isEnd() {
            return this.endFlag == 1;
        }

        public boolean isSuccess() {
            return this.status == 1;
        }
    }

    public interface PullService {
        @POST(".")
        Call<ResponseBody> pullMessages(@QueryMap Map<String, String> map, @Body RequestBody requestBody);
    }
}
