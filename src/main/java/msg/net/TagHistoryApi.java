/*
 * Fetches one page of a tag's message history with a synchronous GET whose parameters all travel
 * in the query string. getTagHistory builds the query from the current session's id and token plus
 * the caller's tag and paging options. TagHistoryResult.parseFrom turns the reply into MsgEntity
 * objects. The reply's end flag decides which item, if any, gets true as the third
 * MsgEntity.fromJson argument.
 */
package msg.net;

import com.zaltatro.common.msgcenter.entity.MsgEntity;

import app.config.ListenConfigKeys2;
import app.env.CommonEnvManager;
import app.util.LogUtils;
import network.client.RequestParams;
import network.client.StringArrayConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class TagHistoryApi {
    /**
     * A missing user id (userId <= 0) is allowed only for guests (isGuest). maxid is sent only when maxId > 0,
     * and pagesize only when pageSize > 0. Returns null on IOException or when there is no body.
     */
    public TagHistoryResult getTagHistory(long userId, String tag, long maxId, int pageSize, boolean isEq, boolean isGuest) {
        // The userId argument only gates the call and is passed to parsing; the query sends the
        // session's id from CommonEnvManager instead.
        if (userId <= 0 && !isGuest) {
            return null;
        }
        RequestParams params = RequestParams.create();
        params.put("userid", Long.valueOf(CommonEnvManager.getUserId()));
        params.put("token", CommonEnvManager.getToken());
        params.put("tag", tag);
        // filter is always sent as 1.
        params.put("filter", Integer.valueOf(1));
        if (maxId > 0) {
            params.put("maxid", Long.valueOf(maxId));
        }
        if (pageSize > 0) {
            params.put("pagesize", Integer.valueOf(pageSize));
        }
        // iseq and isguest are sent as 1 when set and left out otherwise, never sent as 0.
        if (isEq) {
            params.put("iseq", Integer.valueOf(1));
        }
        if (isGuest) {
            params.put("isguest", Integer.valueOf(1));
        }
        // Empty body text for RequestParams, since this GET sends no body.
        params.withBody("");
        Map<String, String> queryMap = params.toMap();
        TagHistoryService build = new Retrofit.Builder().setModuleName("MsgHistoryProtocol").addConverterFactory(GsonConverterFactory.create()).setMultiUrl(StringArrayConfig.getUrls(ListenConfigKeys2.msgTagHistory, "https://gateway.service.example/msg.mobile/v3/msgtag/history")).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).setExcludeEndChar().build().create(TagHistoryService.class);
        TagHistoryResult tagHistoryResult = null;
        String responseText;
        try {
            // Retrofit gives a null body for a non-2xx reply, so that case also returns null here.
            ResponseBody responseBody = build.fetchHistory(queryMap).execute().body();
            if (responseBody == null) {
                return null;
            }
            responseText = responseBody.string();
            tagHistoryResult = new TagHistoryResult();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // a parse failure still returns the partly filled result
        try {
            // requireTag is false here, so the reply need not contain tag.
            tagHistoryResult.parseFrom(new JSONObject(responseText), userId, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tagHistoryResult;
    }

    public static class TagHistoryResult {
        /**
         * Stays 0 until is_end is read, so isEnd is false for a reply whose parsing stopped early.
         */
        public int endFlag = 0;
        public List<MsgEntity> messages;
        public int status;

        public boolean isEnd() {
            return this.endFlag == 1;
        }

        public boolean isSuccess() {
            return this.status == 1;
        }

        /**
         * status is assigned first. A missing errcode or error then throws and leaves status set,
         * endFlag 0 and messages null. With requireTag set, "tag" is required too.
         */
        public void parseFrom(JSONObject jSONObject, long userId, boolean requireTag) throws JSONException {
            this.status = jSONObject.getInt("status");
            jSONObject.getInt("errcode");
            jSONObject.getString("error");
            this.endFlag = jSONObject.optInt("is_end");
            if (requireTag) {
                jSONObject.getString("tag");
            }
            // messages stays null when list is absent and also when parsing threw earlier.
            JSONArray optJSONArray = jSONObject.optJSONArray("list");
            if (optJSONArray != null) {
                this.messages = new ArrayList();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    // getJSONObject is outside the inner try, so a non-object entry throws out of
                    // parseFrom and ends the loop, keeping the items already added.
                    JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
                    try {
                        // Only the last item of the final page gets true: with is_end 1 and three
                        // items, just index 2 does.
                        MsgEntity fromJson = MsgEntity.fromJson(jSONObject2, userId, isEnd() && i == optJSONArray.length() - 1);
                        if (fromJson != null) {
                            this.messages.add(fromJson);
                        }
                    } catch (JSONException e) {
                        LogUtils.handleException(e);
                    }
                }
            }
        }
    }

    /**
     * GET to the configured base URL, with every parameter in the query map.
     */
    public interface TagHistoryService {
        @GET(".")
        Call<ResponseBody> fetchHistory(@QueryMap Map<String, String> map);
    }
}
