/*
 * Logs the current user into a group chat with a blocking POST and reports the server's status,
 * error code and message. login gathers user, device and group fields into a parameter table and
 * wraps that table in LoginChatProtocol, whose POST body is built from it. It runs the request
 * through the legacy HTTP client with a LoginChatResponseHandler, then lets the handler fill the
 * result from the JSON text it kept. Any exception is logged, and the result is returned with
 * whatever values it holds.
 */
package app.priribex.chat.member;

import android.text.TextUtils;

import com.zaltatro.common.config.ConfigKey;

import app.priribex.common.PririBexImageLoader;
import app.util.DeviceUtils;
import app.util.LogUtils;
import app.env.CommonEnvManager;
import app.user.model.LoginInfo;
import app.account.CommonSettingPrefs;
import app.config.ListenConfigKeys2;
import net.ralrero.RequestParamUtils;
import net.ralrero.UrlFallbackRequest;
import network.client.HttpClient;
import network.client.response.FeePage;
import network.client.request.ResponseHandler;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LoginChatRequest {

    /**
     * Runs synchronously on the calling thread. errCode and status stay 0 and error stays null
     * when the request throws or returns no body.
     */
    public LoginChatResult login(int groupId) {
        LoginChatResult result = new LoginChatResult();
        try {
            List<NameValuePair> list;
            Hashtable<String, Object> staticParams = new Hashtable();
            staticParams.putAll(PririBexImageLoader.buildBaseParams());
            LoginInfo user = CommonEnvManager.getUserInfo();
            staticParams.put("appid", DeviceUtils.getVersionCode());
            staticParams.put("token", user.token);
            staticParams.put("groupid", groupId);
            staticParams.put("memberid", CommonEnvManager.getUserId());
            staticParams.put("nickname", CommonEnvManager.getUserNickname());
            staticParams.put("pic", CommonEnvManager.getSessionKey());
            staticParams.put("gender", CommonSettingPrefs.getInstance().getVipUserType());
            staticParams.put("uuid", CommonSettingPrefs.getInstance().getAndroidIdValue());
            staticParams.put("support", Integer.valueOf(1));
            list = new ArrayList();
            for (Map.Entry<String, Object> entry : staticParams.entrySet()) {
                list.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
            }
            LoginChatProtocol request = new LoginChatProtocol(staticParams);
            request.setParams((Hashtable<String, Object>) RequestParamUtils.addCommonParams(staticParams));
            LoginChatResponseHandler responseHandler = new LoginChatResponseHandler();
            HttpClient.createLegacy().execute(request, (ResponseHandler) responseHandler);
            // The handler is read only after execute returns, because getResponseData parses the
            // JSON text the handler kept from the response.
            responseHandler.getResponseData(result);
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        return result;
    }

    public static class LoginChatResult {
        public int errCode;
        public String error;
        public int status;
    }

    /**
     * Supplies the address, method and body for the login call. getUrlConfigKey and getDefaultUrl
     * give the client a configured key and a built-in default address.
     */
    public static class LoginChatProtocol extends UrlFallbackRequest {
        public Hashtable<String, Object> params;

        public LoginChatProtocol(Hashtable<String, Object> params) {
            this.params = params;
        }

        @Override
        public String getDefaultUrl() {
            return "https://gateway.musicapp.example/groupmobile/api/v3/member/login_chat";
        }

        @Override
        public ConfigKey getUrlConfigKey() {
            return ListenConfigKeys2.kugroupLoginChat;
        }

        @Override
        public HttpEntity getPostRequestEntity() {
            // The body is encoded from the table passed to the constructor, so that table must
            // hold every field before the request is sent.
            return RequestParamUtils.toStringEntity(params);
        }

        @Override
        public String getRequestType() {
            return "POST";
        }

        @Override
        public String getRequestModuleName() {
            return "PriribexLoginChatProtocol";
        }
    }

    /**
     * Reads the stored JSON text into a result object owned by the caller instead of returning a
     * new one.
     */
    public static class LoginChatResponseHandler extends FeePage<LoginChatResult> {
        @Override
        public void getResponseData(LoginChatResult data) {
            // An empty response or a null target leaves the result untouched.
            if (TextUtils.isEmpty(this.mJsonString)) {
                return;
            }
            if (data == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(this.mJsonString);
                // Missing fields fall back to 0 and an empty string. A parse error leaves the
                // result as it was.
                data.errCode = jsonObject.optInt("errcode", 0);
                data.status = jsonObject.optInt("status", 0);
                data.error = jsonObject.optString("error", "");
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
    }
}
