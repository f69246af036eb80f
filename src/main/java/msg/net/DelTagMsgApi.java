/*
 * Deletes server-side messages by tag through one synchronous HTTP POST. deleteMessagesByTag wraps
 * one tag and its ids in the batch form of deleteTagMessages. That method builds a JSON body in
 * one of two shapes and picks the matching configured URL list. The same JSON text goes both into
 * the request body and to RequestParams for the query map, and the reply's status field is copied
 * into a DelTagResult.
 */
package msg.net;

import android.text.TextUtils;

import app.config.ListenConfigKeys;
import app.env.CommonEnvManager;
import app.util.LogUtils;
import network.client.RequestParams;
import network.client.StringArrayConfig;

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

public class DelTagMsgApi {
    /**
     * Sends one tag with many ids through the batch form (batch true).
     */
    public static DelTagResult deleteMessagesByTag(String tag, long[] msgIds) {
        TagMsgParam tagMsgParam = new TagMsgParam();
        tagMsgParam.tag = tag;
        tagMsgParam.msgIds = msgIds;
        return deleteTagMessages(new TagMsgParam[]{tagMsgParam}, true);
    }

    /**
     * Returns null for null or empty input, for no logged-in user, and for a non-2xx response.
     * With batch false, each param contributes its single msgId and msgIds is ignored. With batch true,
     * only the first param's tag and msgIds are used.
     */
    public static DelTagResult deleteTagMessages(TagMsgParam[] tagMsgParamArr, boolean batch) {
        if (tagMsgParamArr == null || tagMsgParamArr.length == 0 || CommonEnvManager.getUserId() <= 0) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        String[] urls;
        if (!batch) {
            try {
                // Per-item shape: {"tags":[{"tag":t,"msgid":"5"},...]}, with each msgId sent as a
                // string.
                JSONArray jSONArray = new JSONArray();
                for (TagMsgParam tagMsgParam : tagMsgParamArr) {
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("tag", tagMsgParam.tag);
                    jSONObject2.put("msgid", tagMsgParam.msgId + "");
                    jSONArray.put(jSONObject2);
                }
                jSONObject.put("tags", jSONArray);
            } catch (JSONException e) {
                // A JSON failure is only logged, and the request still goes out with whatever was
                // added before it, possibly "{}".
                LogUtils.handleException(e);
            }
            urls = StringArrayConfig.getUrls(ListenConfigKeys.delTagV3UrlKey, "http://msg.mobile.service.example/v3/msgtag/delete");
        } else {
            try {
                JSONArray jSONArray2 = new JSONArray();
                // Ids go out as strings, so msgIds {5, 9} become ["5","9"].
                for (long msgId : tagMsgParamArr[0].msgIds) {
                    jSONArray2.put(String.valueOf(msgId));
                }
                jSONObject.put("tag", tagMsgParamArr[0].tag);
                jSONObject.put("msgids", jSONArray2);
            } catch (JSONException e2) {
                LogUtils.handleException(e2);
            }
            urls = StringArrayConfig.getUrls(ListenConfigKeys.delMsgV3UrlKey, "http://msg.mobile.service.example/v3/msgtag/delete_message");
        }
        String jSONObject2 = jSONObject.toString();
        if (TextUtils.isEmpty(jSONObject2)) {
            return null;
        }
        // A new Retrofit service is built on every call, pointed at the URL list chosen above.
        DelTagService build = new Retrofit.Builder().setModuleName("delTagMsg").addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).setMultiUrl(urls).setExcludeEndChar().build().create(DelTagService.class);
        RequestBody create = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject2);
        // The query map gets the common params plus userid, and withBody receives the same JSON
        // string that is sent as the body below.
        RequestParams params = RequestParams.create();
        params.addCommonParams();
        params.addField("userid");
        params.withBody(jSONObject2);
        Call<ResponseBody> deleteMessages = build.deleteMessages(params.toMap(), create);
        DelTagResult delTagResult = null;
        try {
            // execute() runs synchronously and blocks the calling thread. Network or parse errors
            // are caught; if parsing a 2xx body fails after the result is created, a result with
            // status 0 is returned.
            Response<ResponseBody> execute = deleteMessages.execute();
            if (execute.isSuccessful()) {
                delTagResult = new DelTagResult();
                delTagResult.status = new JSONObject(execute.body().string()).optInt("status");
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return delTagResult;
    }

    /**
     * Holds the reply's status field, 0 when the field is absent.
     */
    public static class DelTagResult {
        public int status;
    }

    /**
     * Input for deleteTagMessages, where the batch flag decides whether msgId or msgIds is read.
     */
    public static class TagMsgParam {
        public long msgId;
        public long[] msgIds;
        public String tag;
    }

    /**
     * The relative path "." targets the configured base URL, and the query map carries the common
     * params.
     */
    public interface DelTagService {
        @POST(".")
        Call<ResponseBody> deleteMessages(@QueryMap Map<String, String> map, @Body RequestBody requestBody);
    }
}
