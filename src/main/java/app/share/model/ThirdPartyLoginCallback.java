/*
 * Turns QQ SDK results (IUiListener) and WeChat results (AuthCallback) into exactly one
 * LoginListener call per outcome. A success becomes a ThirdUser, tagged "QQ" with oath_type 2 or
 * "Wechat" with oath_type 1. Errors and warnings become onLoginError with a source label, and a
 * cancel goes to onCancel. Every callback does nothing while listener is null.
 */
package app.share.model;

import com.zaltatro.dj.data.entity.ThirdUser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.zaltatro.common.entity.PlatformKey;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import share.wechat.AuthCallback;
import share.wechat.AuthInfo;

/**
 * 第三方登录的回调
 */
public class ThirdPartyLoginCallback implements IUiListener, AuthCallback {

    public LoginListener listener;

    public ThirdPartyLoginCallback(LoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(Object response) {
        // Only a JSONObject response is mapped; a response of any other type is dropped. optString
        // returns a default instead of throwing when a key is missing.
        if (response instanceof JSONObject && listener != null) {
            JSONObject jsonObject = (JSONObject) response;
            ThirdUser thirdUser = new ThirdUser();
            thirdUser.token = jsonObject.optString("access_token");
            // openid doubles as userID.
            thirdUser.openid = jsonObject.optString("openid");
            thirdUser.userID = jsonObject.optString("openid");
            thirdUser.oath_type = 2;
            Map<String, String> params = new HashMap<>();
            params.put("access_token", thirdUser.token);
            params.put("oauth_consumer_key", PlatformKey.qqAppId());
            params.put("openid", thirdUser.openid);
            if (listener != null) {
                listener.onLogin("QQ", thirdUser);
            }
        }
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onError(int error) {
        if (listener != null) {
            // The int-coded error is reported as a Wechat failure; for example, error 3 gives a
            // message ending in :3.
            listener.onLoginError("Wechat", String.format("发生未知错误:%s", error));
        }
    }

    @Override
    public void onError(UiError uiError) {
        if (listener != null) {
            // QQ errors put the UiError code into the same message format.
            listener.onLoginError("QQ", String.format("发生未知错误:%s", uiError.errorCode));
        }
    }

    @Override
    public void onWarning(int errorCode) {
        if (listener != null) {
            // A QQ warning is reported as a login error rather than ignored.
            listener.onLoginError("QQ", "");
        }
    }

    @Override
    public void onAuthInfo(AuthInfo info) {
        if (listener != null) {
            // Copies the WeChat profile and credentials; as on the QQ path, openid also fills
            // userID.
            ThirdUser thirdUser = new ThirdUser();
            thirdUser.nickname = info.getNickname();
            thirdUser.icon = info.getHeadImgUrl();
            thirdUser.unionid = info.getUnionId();
            thirdUser.openid = info.getOpenId();
            thirdUser.userID = info.getOpenId();
            thirdUser.token = info.getAccessToken();
            thirdUser.code = info.getCode();
            thirdUser.oath_type = 1;
            listener.onLogin("Wechat", thirdUser);
        }
    }

    public interface LoginListener {
        /**
         * 用户登录成功回调
         *
         * @param type  第三方登录类型，"Wechat"或"QQ"
         * @param users 返回的用户信息
         */
        void onLogin(String type, ThirdUser users);

        /**
         * 取消登录回调
         */
        void onCancel();

        /**
         * 登录失败回调
         *
         * @param type    第三方登录类型
         * @param message 返回错误的消息
         */
        void onLoginError(String type, String message);
    }
}
