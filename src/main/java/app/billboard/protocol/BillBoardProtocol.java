/*
 * Fetches a group's billboard with a blocking Retrofit POST and turns the JSON reply into a
 * BillBoardEntity. getBillBoard builds a client with the nested converter factory and the RxJava
 * call adapter. It fills request parameters for the current user, the group and type 1, and sends
 * them as the request body and also as a query map. The converter reads the top-level status, then
 * the "info" and "sys_info" blocks inside "data".
 */
package app.billboard.protocol;

import android.text.TextUtils;

import com.zaltatro.android.priribex.billboardfuc.BillBoardEntity;

import app.priribex.common.PririBexConfigKeys;
import app.env.CommonEnvManager;
import app.util.LogUtils;

import network.client.RequestParams;
import network.client.StringArrayConfig;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Description: 公告网络请求
 */
public class BillBoardProtocol {

    /**
     * Runs synchronously through execute(), so it blocks the calling thread. It returns null when
     * any exception is thrown while building the query map or executing the call. It also returns
     * null when Retrofit reports an unsuccessful response, because body() is then null.
     */
    public BillBoardEntity getBillBoard(int chatId) {
        Retrofit retrofit = new Retrofit.Builder().setModuleName("GetBillBoardProtocol")
                .addConverterFactory(BillBoardConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .setMultiUrl(StringArrayConfig.getUrls(PririBexConfigKeys.radioConfig, "http://group-api.example/api/v3/group/get_billboard")) // 公告接口
                .setExcludeEndChar().build();
        BillBoardApi apiService = retrofit.create(BillBoardApi.class);

        RequestParams requestBuilder = RequestParams.create();
        requestBuilder.init();
        requestBuilder.put("userid", CommonEnvManager.getUserId());
        requestBuilder.put("groupid", chatId);
        requestBuilder.put("type", 1);

        // The parameters are serialized into the body first. A second RequestParams then builds
        // the query map from that serialized body, not from requestBuilder.
        RequestBody body = requestBuilder.toRequestBody();
        try {
            RequestParams builder = RequestParams.create();
            builder.setBody(body);
            Map<String, String> params = builder.toQueryMap();
            Response<BillBoardEntity> response = apiService.postBillBoard(params, body).execute();
            BillBoardEntity entity = response.body();
            return entity;
        } catch (Exception e) {
            LogUtils.handleException(e);

        }
        return null;
    }


    /**
     * Returns the same BillBoardEntity converter whatever response type Retrofit asks for, because
     * the type argument is ignored.
     */
    public static class BillBoardConverterFactory extends Converter.Factory {
        public static BillBoardConverterFactory create() {
            return new BillBoardConverterFactory();
        }

        @Override
        public Converter<ResponseBody, BillBoardEntity> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<ResponseBody, BillBoardEntity>() {
                @Override
                public BillBoardEntity convert(ResponseBody value) throws IOException {
                    // The converter never returns null. An empty response, a missing "data" object
                    // or a parse error each yield an entity that keeps default fields, plus any
                    // fields set before the failure.
                    BillBoardEntity result = new BillBoardEntity();
                    String response = value.string();
                    if (TextUtils.isEmpty(response)) {
                        return result;
                    }
                    try {
                        JSONObject json = new JSONObject(response);
                        JSONObject dataJson = json.optJSONObject("data");
                        if (dataJson == null) {
                            return result;
                        }
                        // status comes from the top level, not from "data", and is set only when a
                        // "data" object exists; for example, {"status":1,"data":{}} gives type 1
                        // with no title or content set.
                        int status = json.optInt("status");
                        result.setType(status);
                        JSONObject infoJson = dataJson.optJSONObject("info");
                        if (infoJson != null) {
                            // 具体的内容 公告
                            String mainTitle = infoJson.optString("billboard_content", "");
                            String subTitle = infoJson.optString("billboard_title", "");
                            result.setTitle(mainTitle);
                            result.setContent(subTitle);

                        }
                        JSONObject extraInfoJson = dataJson.optJSONObject("sys_info");
                        if (extraInfoJson != null) {
                            // optString without a default also yields an empty string for a
                            // missing key, so subtitle and extra are set to non-null values
                            // whenever "sys_info" exists.
                            String title = extraInfoJson.optString("title");
                            String content = extraInfoJson.optString("content");
                            result.setSubtitle(title);
                            result.setExtra(content);
                        }
                    } catch (Exception e) {
                        LogUtils.handleException(e);
                    }

                    return result;
                }
            };
        }
    }

    /**
     * Single POST endpoint whose relative path "." resolves against the builder's base URL. The
     * params go out as query parameters and the serialized request parameters as the body.
     */
    public interface BillBoardApi {
        @POST(".")
        Call<BillBoardEntity> postBillBoard(@QueryMap Map<String, String> params, @Body RequestBody requestBody);
    }

}
