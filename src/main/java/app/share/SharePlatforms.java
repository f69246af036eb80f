/*
 * Starts third-party logins. For QQ it initializes QQShare and logs in with an IUiListener. For
 * WeChat it registers the app, stores the auth callback and sends an auth request. shareToPlatform
 * sends "Wechat" straight to shareToWechatSession with setListener true. Other types go through
 * dispatchPlatform, which passes false for "Wechat" and ignores "SinaWeibo" and unknown types.
 * ThirdPartyLoginCallback is passed both as an IUiListener and as an AuthCallback, so it has to be
 * assignable to both.
 */
package app.share;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import app.share.model.ThirdPartyLoginCallback;
import share.qq.QQShare;
import share.wechat.AuthCallback;
import share.wechat.WeChatShare;

/**
 * 第三方平台登录操作封装
 */
public class SharePlatforms {

    /**
     * QQ 登录
     */
    public static void initSdk(Activity context, IUiListener listener) {
        // QQShare is initialized again on every login, before login is called.
        QQShare.getInstance().init(context);
        QQShare.getInstance().login(context, listener);
    }

    /**
     * 发起第三方平台登录
     *
     * @param context  上下文
     * @param type     平台类型（QQ / Wechat / SinaWeibo）
     * @param callback 登录回调
     */
    public static void shareToPlatform(Activity context, String type, ThirdPartyLoginCallback callback) {
        if ("Wechat".equals(type)) {
            shareToWechatSession(context, true, callback);
        } else {
            dispatchPlatform(context, type, callback);
        }
    }

    /**
     * 微信授权登录
     */
    public static void shareToWechatSession(Activity context, boolean setListener, AuthCallback callback) {
        // The callback is set before the request is sent, so it is in place for the auth response.
        WeChatShare.getInstance().registerApp(context);
        WeChatShare.getInstance().setLoginCallback(callback);
        WeChatShare.getInstance().sendAuthRequest(context, setListener);
    }

    public static void dispatchPlatform(Activity context, String type, ThirdPartyLoginCallback callback) {
        // A switch on a String throws NullPointerException for null, so type must be non-null.
        switch (type) {
            case "QQ":
                initSdk(context, callback);
                break;
            case "Wechat":
                shareToWechatSession(context, false, callback);
                break;
            case "SinaWeibo":
                break;
            default:
                break;
        }
    }
}
