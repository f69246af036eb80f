/*
 * Builds a signed POST request from layered parameters, sends it through the legacy HTTP client,
 * and copies the JSON envelope of the reply into a RequestResult. execute fills a fresh table with
 * base parameters, then addCommonParams, then prepareParams, so a later entry replaces an earlier
 * one with the same key. Subclasses supply the URL, config key and module name, and may turn on
 * caching or monitoring data. The handler chosen by needsApmData is read right after the client
 * call returns.
 */
package net.rentarex.base;

import android.text.TextUtils;

import com.zaltatro.common.apm.auto.net.NetApmData;
import com.zaltatro.common.config.ConfigKey;

import app.env.CommonEnvManager;
import app.apm.BaseResponseHandler;
import app.priribex.common.PririBexImageLoader;
import app.request.result.RequestResult;
import app.user.model.LoginInfo;
import app.util.DeviceUtils;
import app.util.LogUtils;
import net.ralrero.RequestParamUtils;
import net.ralrero.UrlFallbackRequest;
import network.client.HttpClient;
import network.client.ResponseType;
import network.client.request.AvatarHttpRequest;
import network.client.request.ResponseHandler;
import network.client.response.FeePage;

import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求的抽象类<br>
 */
public abstract class ApiRequest {

    public NetApmData apmData;
    /**
     * Per-request parameters, which the default prepareParams copies into every call.
     */
    public Hashtable<String, Object> params = new Hashtable<String, Object>(1);

    public static void parseResponseJson(String jsonStr, RequestResult result) {
        fillResponse(jsonStr, result);
    }

    /**
     * Empty or null input leaves the result untouched. Missing keys fall back to org.json
     * defaults, 0 for numbers and an empty string for text. A parse failure is logged and sets no
     * field, because the JSONObject constructor throws before any assignment.
     */
    public static void fillResponse(String json, RequestResult requestResult) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            requestResult.status = obj.optInt("status");
            requestResult.errcode = obj.optInt("errcode");
            requestResult.errorMsg = obj.optString("error");
            requestResult.resultStr = obj.optString("data");
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }
    }

    public void copyParamsTo(Hashtable<String, Object> dest) {
        // An empty table is skipped, and putAll overwrites any key already present in dest.
        if (params != null && !params.isEmpty()) {
            dest.putAll(params);
        }
    }

    /**
     * The conditions are unused here; an overriding subclass can add parameters derived from them.
     */
    public void prepareParams(Hashtable<String, Object> params,
                              Object... conditions) {
        copyParamsTo(params);
    }

    public final RequestResult execute(Object... condition) {
        RequestResult apiResult = new RequestResult();

        // Hashtable rejects null keys and values, so every parameter added below must be non-null.
        Hashtable<String, Object> params = new Hashtable<>(1);
        params.putAll(PririBexImageLoader.buildBaseParams());
        addCommonParams(params);
        prepareParams(params, condition);
        ConfigKey configKey = buildConfigKey(condition);

        ApiPostRequest server = new ApiPostRequest(
                params,
                configKey,
                getModuleName(),
                getUrl(configKey),
                isCacheEnabled());
        // The signed table is built from the final parameters, so every parameter must be added
        // before this call.
        server.setParams(RequestParamUtils.buildSignedHashtable(params));

        // Network and parsing errors are caught inside sendRequest, so execute still returns the
        // result, possibly with default fields.
        sendRequest(server, apiResult);

        return apiResult;
    }

    public void addCommonParams(Hashtable<String, Object> params) {
        // The token goes into a Hashtable, so it must be non-null.
        final LoginInfo loginInfo = CommonEnvManager.getUserInfo();
        params.put("appid", DeviceUtils.getVersionCode());
        params.put("token", loginInfo.token);
    }

    public NetApmData getApmData() {
        return apmData;
    }

    public boolean isCacheEnabled() {
        return false;
    }

    public abstract String getUrl(ConfigKey configKey);

    public abstract ConfigKey buildConfigKey(Object... condition);

    public abstract String getModuleName();

    public final void sendRequest(ApiPostRequest server, RequestResult result) {
        // The monitoring path uses the inner ApiCallback, which stores measured data on this
        // request; otherwise a plain string handler is used. Both fill the result the same way.
        if (needsApmData()) {
            ApiCallback handler = new ApiCallback();
            try {
                HttpClient.createLegacy().execute(server, (ResponseHandler) handler);
                handler.getResponseData(result);
            } catch (Exception e) {
                // Failures are printed and swallowed, leaving the result with whatever fields it
                // already had.
                e.printStackTrace();
            }
        } else {
            StringResponseHandler handler = new StringResponseHandler();
            try {
                HttpClient.createLegacy().execute(server, (ResponseHandler) handler);
                handler.getResponseData(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean needsApmData() {
        return false;
    }

    /**
     * Carries the parameters, URL config key, module name, default URL and cache flag for the
     * client. The request body is built from the params field given to the constructor.
     */
    public static class ApiPostRequest extends UrlFallbackRequest implements AvatarHttpRequest {
        public boolean cacheEnabled;
        public String moduleName;
        public Hashtable<String, Object> params;
        public String url;
        public ConfigKey urlConfigKey;

        public ApiPostRequest(Hashtable<String, Object> params, ConfigKey urlConfigKey, String moduleName,
                              String defaultUrl, boolean cacheEnabled) {
            this.params = params;
            this.urlConfigKey = urlConfigKey;
            this.moduleName = moduleName;
            url = defaultUrl;
            this.cacheEnabled = cacheEnabled;
        }

        public String getDefaultUrl() {
            return url;
        }

        public HttpEntity getPostRequestEntity() {
            return RequestParamUtils.toStringEntity(params);
        }

        public String getRequestModuleName() {
            return moduleName;
        }

        public String getRequestType() {
            return "POST";
        }

        public ConfigKey getUrlConfigKey() {
            return urlConfigKey;
        }

        public boolean isCacheEnabled() {
            return cacheEnabled;
        }
    }

    public static class StringResponseHandler
            extends FeePage<RequestResult> {
        public void getResponseData(RequestResult apiResult) {
            ApiRequest.parseResponseJson(mJsonString, apiResult);
        }
    }

    /**
     * Not static, so onHandleApmData can write monitoring data back to the enclosing request,
     * where getApmData reads it.
     */
    public class ApiCallback extends
            BaseResponseHandler<RequestResult> {
        public ApiCallback() {
        }

        public void getResponseData(RequestResult apiResult) {
            ApiRequest.parseResponseJson(jsonStr, apiResult);
        }

        public ResponseType getResponseType() {
            return ResponseType.JSON;
        }

        public void onHandleApmData(NetApmData apmData) {
            ApiRequest.this.apmData = apmData;
        }
    }
}
