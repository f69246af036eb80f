/*
 * Looks up one member of a group and copies the reply into a MsgParams. fetchMemberInfo posts the
 * member and group ids with token, common and platform fields to an address resolved from
 * configuration, blocks until the reply arrives, and passes it to applyMemberInfo, which reuses
 * MsgParams fields to hold status, error and profile values. Failures are logged rather than
 * thrown, so callers always get a MsgParams back.
 */
package com.zaltatro.android.priribex.kuqunchat.protocol;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.zaltatro.common.kuqunapp.bean.PriribexNetResult;

import app.priribex.msg.model.MsgParams;
import app.config.ListenConfigKeys2;
import app.util.LogUtils;
import network.client.RequestParams;
import network.client.StringArrayConfig;

import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class GroupMemberInfoProtocol {
    /**
     * Runs the request synchronously on the calling thread and builds a new Retrofit instance on
     * each call; on any failure the result carries only targetId.
     */
    public MsgParams fetchMemberInfo(long memberId, int groupId) {
        MsgParams params = new MsgParams();
        params.targetId = memberId;
        Retrofit retrofit = new Retrofit.Builder()
                .setModuleName("GroupMemberInfoProtocol")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .setMultiUrl(StringArrayConfig.resolveUrls(ListenConfigKeys2.memberSetting,
                        "https://gateway.example/groupmobile/api/v3/member/setting"))
                .setExcludeEndChar()
                .build();
        MemberInfoApi memberRequest = retrofit.create(MemberInfoApi.class);
        RequestParams requestParams = RequestParams.create();
        requestParams.putToken();
        requestParams.putCommonParams();
        requestParams.putPlatform("plat");
        requestParams.put("memberid", memberId);
        requestParams.put("groupid", groupId);
        RequestBody requestBody = requestParams.buildBody();
        RequestParams queryParams = RequestParams.create();
        queryParams.setBody(requestBody);
        // The query map comes from a second parameter set that holds only the finished body.
        Map query = queryParams.buildQueryMap();
        try {
            Call<MemberInfoResult> call = memberRequest.requestMemberInfo(query, requestBody);
            // body() is null for an unsuccessful response, and applyMemberInfo then leaves params
            // untouched.
            applyMemberInfo(call.execute().body(), params);
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        return params;
    }

    public interface MemberInfoApi {
        @POST(".")
        Call<MemberInfoResult> requestMemberInfo(@QueryMap Map<String, String> map, @Body RequestBody requestBody);
    }

    public static void applyMemberInfo(MemberInfoResult result, MsgParams msgParams) {
        if (msgParams != null && result != null) {
            try {
                msgParams.seatIndex = result.status;
                // Any status other than 1 stores the error code and stops; error 3003 also sets
                // sendType to 3 and sourceType to 0.
                if (result.status != 1) {
                    msgParams.count = result.errcode;
                    if (msgParams.count == 3003) {
                        msgParams.sendType = 3;
                        msgParams.sourceType = 0;
                    }
                    return;
                }
                if (result.data == null) {
                    return;
                }
                String data = result.data.toString();
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // Text that isn't a JSON object makes this throw; the catch logs it, keeping the
                // seatIndex already set.
                JSONObject object = new JSONObject(data);
                JSONObject info = object.optJSONObject("info");
                if (info == null) {
                    return;
                }
                msgParams.legacyType = info.optInt("active", 0);
                msgParams.legacyText = info.optString("addtime", "");
                msgParams.sourceType = info.optInt("profile", 0);
                msgParams.content = info.optString("nick_name", "");
                // Missing keys fall back to defaults, e.g. a reply without role gives sendType 3
                // and one without nick_name gives an empty content.
                msgParams.sendType = info.optInt("role", 3);
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
    }

    public static class MemberInfoResult extends PriribexNetResult {
        public JsonElement data;
    }
}
