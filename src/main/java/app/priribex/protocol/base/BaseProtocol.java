/*
 * Template for GET protocols. request() builds a parameter table, asks the subclass for a config
 * key, module name and default URL, signs the table, runs it through the legacy HttpClient, and
 * parses the status/errcode/error/data envelope into a RequestResult. Subclasses supply
 * fillParams, getUrlConfigKey2, getUrl and getProtocolName, and may override the other steps.
 * getUrl receives the key returned by getUrlConfigKey2 within the same call. useSecureSign, true
 * after construction, chooses between full signing and only adding common params.
 */
package app.priribex.protocol.base;

import android.text.TextUtils;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.SecureSignShareUtils;

import app.priribex.common.PririBexImageLoader;
import app.env.CommonEnvManager;
import app.request.result.RequestResult;
import app.protocol.ResponseParser;
import app.user.model.LoginInfo;
import app.util.DeviceUtils;
import net.ralrero.UrlFallbackRequest;
import network.client.HttpClient;
import network.client.request.ApiRequest;

import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

/* 流程 : 1.加入通用参数  2.构建业务参数 3.加入签名参数 4.拼装请求url/实体 5.执行请求 */
public abstract class BaseProtocol {
    /* 为 true 时用 SecureSignShareUtils 签名，否则只加入通用签名参数 */
    public boolean useSecureSign;

    /**
     * 请求
     */
    public final RequestResult request(Object... param) {
        // The result is returned even when execute throws, holding whatever RequestResult contains
        // by default.
        RequestResult result = new RequestResult();

        /* 构建业务参数 */
        Hashtable<String, Object> params = new Hashtable<String, Object>(1);
        // Order matters: common, then user, then subclass params, so a later put replaces an
        // earlier key of the same name, such as a subclass overriding appid.
        addCommonParams(params);
        addUserParams(params);
        fillParams(params,param);

        ConfigKey cfgKey = getUrlConfigKey2(param);

        ApiRequest request = new ProtocolRequest(cfgKey,getProtocolName(),getUrl(cfgKey));

        /* 加签名参数也需要特殊处理 */
        Hashtable<String, Object> signParams = signParams(params);
        request.setParams(signParams);

        ResponseHandler responseHandler = new ResponseHandler();
        try {
            HttpClient.createLegacy().execute(request, (network.client.request.ResponseHandler) responseHandler);

            responseHandler.getResponseData(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public BaseProtocol() {
        this.useSecureSign = true;
    }

    public void addCommonParams(Hashtable<String, Object> params) {
        params.putAll(PririBexImageLoader.buildBaseParams());
    }

    public Hashtable<String, Object> signParams(Hashtable<String, Object> params) {
        if (this.useSecureSign) {
            // The timestamp is passed in seconds, not milliseconds.
            SecureSignShareUtils.sign(params, "SIGN_SECRET_PLACEHOLDER", System.currentTimeMillis() / 1000L);
        } else {
            PririBexImageLoader.addCommonParams(params);
        }

        return params;
    }

    /**
     * 使用用户数据
     */
    public void addUserParams(Hashtable<String, Object> params) {
        LoginInfo userInfo = CommonEnvManager.getUserInfo();
        // Hashtable rejects null values, so a null token throws NullPointerException here.
        params.put("appid", DeviceUtils.getVersionCode());
        params.put("token", userInfo.token);
    }

    public abstract String getProtocolName();

    public abstract String getUrl(ConfigKey key);

    // 填充参数
    public abstract void fillParams(Hashtable<String, Object> params,Object... param);

    // 获取配置文件url key
    public abstract ConfigKey getUrlConfigKey2(Object... param);

    /**
     * Carries the config key, module name and default URL given by request(); the request is a GET
     * with no body.
     */
    public static class ProtocolRequest extends UrlFallbackRequest{
        public ConfigKey urlConfigKey;
        public String moduleName;
        public String defaultUrl;

        public ProtocolRequest(ConfigKey configKey, String name, String defUrl) {
            urlConfigKey = configKey;
            moduleName = name;
            defaultUrl = defUrl;
        }

        @Override
        public String getDefaultUrl() {
            return defaultUrl;
        }

        @Override
        public String getRequestModuleName() {
            return moduleName;
        }

        @Override
        public ConfigKey getUrlConfigKey() {
            return urlConfigKey;
        }

        @Override
        public HttpEntity getPostRequestEntity() {
            return null;
        }

        @Override
        public String getRequestType() {
            return "GET";
        }

    }

    public static class ResponseHandler extends ResponseParser<RequestResult>{

        @Override
        public void getResponseData(RequestResult data) {

            // An empty response leaves data unchanged, including its status.
            if(TextUtils.isEmpty(responseString)){
                return;
            }

            JSONObject body;
            String response = responseString;
            try {
                body = new JSONObject(response);
                data.status = body.optInt("status");
                data.errcode = body.optInt("errcode");
                data.errorMsg = body.optString("error");
                // optString returns the data value as JSON text even when it is an object, which
                // is why subclasses parse resultStr again with new JSONObject.
                data.resultStr = body.optString("data");
            } catch (Exception e) {
                // A parse error keeps any fields already set, so status may be filled while
                // resultStr stays empty.
                e.printStackTrace();
            }
        }

    }
}
