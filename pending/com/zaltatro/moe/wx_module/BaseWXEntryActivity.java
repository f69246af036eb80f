/*
 * Runs the WeChat login and share callback chain, then closes itself. onResp sends share results
 * to the WeChatShare callback and finishes. For a successful login it stores the code and,
 * depending on the transaction prefix and shareTag, makes a chain of asynchronous requests. Each
 * request passes a message code, and WxHandler routes that code to a parse or check method, which
 * starts the next request: access token (1), token check (2), refresh (3), user info (4). Every
 * parse failure posts code 6, which shows a toast and finishes. The token fields and mAuthInfo
 * carry data from one step to the next.
 */
package com.zaltatro.moe.wx_module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.util.ToastUtils;
import share.wechat.AuthInfo;
import share.wechat.ImageDownloader;
import share.wechat.ThirdPartyInfoLoader;
import share.wechat.WeChatShare;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses get the full login and share handling; onReq is left empty.
 */
public abstract class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created lazily in registerHandler and kept across onNewIntent, so requests queued before a
     * new intent still reach this handler.
     */
    public WxHandler mWxHandler;

    /**
     * Collects the auth code, state, tokens and profile fields as the steps complete; created once
     * per activity instance in the constructor.
     */
    public AuthInfo mAuthInfo;

    /**
     * Static, and holds only a weak reference, so a queued message does not keep a finished
     * activity reachable; messages that arrive after it is collected are dropped.
     */
    public static class WxHandler extends Handler {

        public final WeakReference<BaseWXEntryActivity> mBaseWXEntryActivity;

        public WxHandler(BaseWXEntryActivity activity) {
            this.mBaseWXEntryActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            // Codes 1 to 4 need a data bundle holding the response text under "result". Code 6 is
            // sent as an empty message, so it needs no bundle. Any other code is ignored.
            switch (msg.what) {
                case 1:
                    if (bundle != null && mBaseWXEntryActivity.get() != null)
                        dispatchAccessToken(mBaseWXEntryActivity.get(), bundle);
                    break;
                case 2:
                    if (bundle != null && mBaseWXEntryActivity.get() != null)
                        dispatchAuthCheck(mBaseWXEntryActivity.get(), bundle);
                    break;
                case 3:
                    if (bundle != null && mBaseWXEntryActivity.get() != null)
                        dispatchRefreshToken(mBaseWXEntryActivity.get(), bundle);
                    break;
                case 4:
                    if (bundle != null && mBaseWXEntryActivity.get() != null)
                        dispatchUserInfo(mBaseWXEntryActivity.get(), bundle);
                    break;
                case 6:
                    if (mBaseWXEntryActivity.get() != null) {
                        ToastUtils.postShortText(mBaseWXEntryActivity.get(), "请求信息出错了!");
                        // Code 6 ends the flow with error code -1, whichever step failed.
                        mBaseWXEntryActivity.get().finishWithError(-1);
                    }
                    break;
            }
        }
    }

    /**
     * Filled by parseAccessToken, replaced by parseRefreshToken, and read by checkAuthResult when
     * it builds its next request URL.
     */
    public String openId, accessToken, refreshToken, scope, state, code;

    public long expiresIn;

    public BaseWXEntryActivity() {
        this.mAuthInfo = new AuthInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before the intent goes to WeChatShare, because every later step
        // posts to mWxHandler.
        registerHandler();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // registerHandler reads getIntent(), so the new intent has to replace the old one first.
        setIntent(intent);
        registerHandler();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp == null) {
            this.finish();
            return;
        }

        // Type 1 is handled as a SendAuth response (handleAuthResponse casts it). Every other type
        // counts as a share result and closes the activity at once.
        if (baseResp.getType() == 1) {
            handleAuthResponse(baseResp);
        } else {//通用的分享回调
            handleShareResult(baseResp);
            finish();
        }
    }

    public void finishIfAlive(AuthInfo info) {
        // Several steps can end the chain, so the activity finishes only if it is not already
        // finishing or destroyed.
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }

    /**
     * Last step of the chain, reached through code 4. On success the activity finishes with
     * mAuthInfo fully filled in. Any exception, bad JSON included, becomes code 6.
     */
    public final void parseUserInfo(Bundle bundle) {
        try {
            JSONObject jsonObj = new JSONObject(bundle.getString("result", ""));

            String headimgurl = jsonObj.optString("headimgurl", "");
            String sourceNickname = jsonObj.optString("nickname", "");
            String encoding = this.detectCharset(sourceNickname);
            // The nickname is re-encoded in the detected charset and decoded as UTF-8. For "abc",
            // detectCharset returns "GB2312", which gives the same ASCII bytes, so the result
            // stays "abc".
            String nickname = new String(jsonObj.optString("nickname", "").getBytes(encoding), StandardCharsets.UTF_8);
            String sex = jsonObj.optString("sex", "");
            String province = jsonObj.optString("province", "");
            String city = jsonObj.optString("city", "");
            String country = jsonObj.optString("country", "");
            String unionid = jsonObj.optString("unionid", "");

            mAuthInfo.setHeadImgUrl(headimgurl);
            mAuthInfo.setNickname(nickname);
            mAuthInfo.setSex(sex);
            mAuthInfo.setProvince(province);
            mAuthInfo.setCity(city);
            mAuthInfo.setCountry(country);
            mAuthInfo.setUnionId(unionid);

            finishIfAlive(mAuthInfo);
        } catch (Exception e) {
            mWxHandler.sendEmptyMessage(6);
        }
    }

    /**
     * getString throws when openid, access_token, refresh_token or scope is missing, so a partial
     * response goes to code 6 instead of continuing.
     */
    public final void parseAccessToken(Bundle bundle) {
        try {
            bundle.getBoolean("fromKG");
            JSONObject jsonObj = new JSONObject(bundle.getString("result", ""));
            openId = jsonObj.getString("openid");
            accessToken = jsonObj.getString("access_token");
            // expires_in is optional and defaults to 0. It is stored as text in the reserved slot,
            // for example 7200 becomes "7200".
            expiresIn = jsonObj.optLong("expires_in", 0);
            refreshToken = jsonObj.getString("refresh_token");
            scope = jsonObj.getString("scope");

            mAuthInfo.setOpenId(openId);
            mAuthInfo.setAccessToken(accessToken);
            mAuthInfo.setReserved(String.valueOf(expiresIn));
            mAuthInfo.setRefreshToken(refreshToken);
            mAuthInfo.setScope(scope);

            if (accessToken == null || openId == null) {
                ToastUtils.postShortText(this, "请先获取code");
            } else {
                // Checks the new token against the sns/auth endpoint. Code 2 routes the reply to
                // checkAuthResult.
                ImageDownloader.downloadAsync(mWxHandler, String.format("https://api.weixin.qq.com/sns/auth?access_token=%s&openid=%s", accessToken, openId), 2);
            }
        } catch (Exception e) {
            mWxHandler.sendEmptyMessage(6);
        }
    }

    /**
     * optString turns missing fields into empty strings, so only text that cannot be parsed as
     * JSON fails here. The refreshed token and openId then request the user info under code 4.
     */
    public final void parseRefreshToken(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(bundle.getString("result", ""));

            openId = jsonObj.optString("openid", "");
            accessToken = jsonObj.optString("access_token", "");
            expiresIn = jsonObj.optLong("expires_in", 0);
            refreshToken = jsonObj.optString("refresh_token", "");
            scope = jsonObj.optString("scope", "");

            ImageDownloader.downloadAsync(mWxHandler, String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", accessToken, openId),
                    4);
        } catch (JSONException e) {
            mWxHandler.sendEmptyMessage(6);
        }
    }

    public void finishWithError(int errCode) {
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }

    /**
     * Returns the first candidate whose encode-then-decode round trip gives back the text
     * unchanged. It returns "" when none matches or when a charset is not supported on the device.
     * UTF-8 round-trips almost any string, so the candidates after it are rarely reached.
     */
    public final String detectCharset(String text) {
        String[] charsets = {"GB2312", "ISO-8859-1", "UTF-8", "GBK", "Big5", "UTF-16LE", "Shift_JIS", "EUC-JP"};
        for (String charset : charsets) {
            try {
                String encodedText = new String(text.getBytes(charset), charset);
                if (text.equals(encodedText)) {
                    return charset;
                }
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    /**
     * These static entry points let the static WxHandler call the instance methods on the activity
     * it references.
     */
    public static void dispatchAccessToken(BaseWXEntryActivity baseWXEntryActivity, Bundle data) {
        baseWXEntryActivity.parseAccessToken(data);
    }

    public static void dispatchAuthCheck(BaseWXEntryActivity baseWXEntryActivity, Bundle data) {
        baseWXEntryActivity.checkAuthResult(data);
    }

    public static void dispatchRefreshToken(BaseWXEntryActivity baseWXEntryActivity, Bundle data) {
        baseWXEntryActivity.parseRefreshToken(data);
    }

    public static void dispatchUserInfo(BaseWXEntryActivity baseWXEntryActivity, Bundle data) {
        baseWXEntryActivity.parseUserInfo(data);
    }

    /**
     * A missing errcode counts as 0. Zero means the token is valid and the user info is fetched
     * (code 4). Any other value requests a refresh using the stored refreshToken (code 3).
     */
    public final void checkAuthResult(Bundle bundle) {
        if (bundle == null) return;
        try {
            JSONObject jsonObj = new JSONObject(bundle.getString("result", ""));
            int errorCode = jsonObj.optInt("errcode", 0);

            if (errorCode == 0) {
                ImageDownloader.downloadAsync(mWxHandler, String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", accessToken, openId),
                        4);
            } else {
                ImageDownloader.downloadAsync(mWxHandler,
                        String.format("https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=%s&grant_type=refresh_token&refresh_token=%s",
                                WeChatShare.appId, refreshToken),
                        3);
            }
        } catch (Exception e) {
            mWxHandler.sendEmptyMessage(6);
        }
    }

    /**
     * Does nothing when no share callback is registered. ERR_OK reports completion with 0 and a
     * user cancel reports onCancel. Codes -3 and -5 get their own messages, and any other code is
     * passed along in the error text.
     */
    public final void handleShareResult(BaseResp baseResp) {
        if (WeChatShare.getInstance().getShareCallback() != null) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                WeChatShare.getInstance().getShareCallback().onComplete(0);
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                WeChatShare.getInstance().getShareCallback().onCancel(baseResp.errCode, "取消分享");
            } else if (baseResp.errCode == -3) {
                WeChatShare.getInstance().getShareCallback().onError(baseResp.errCode, "发送失败");
            } else if (baseResp.errCode == -5) {
                WeChatShare.getInstance().getShareCallback().onError(baseResp.errCode, "当前版本不支持该操作");
            } else {
                WeChatShare.getInstance().getShareCallback().onError(baseResp.errCode, "分享出错了，errCode:" + baseResp.errCode);
            }
        }
    }

    /**
     * Safe to call again: the handler is created only once. Exceptions from handleIntent2 are only
     * printed, so the activity stays open.
     */
    public final void registerHandler() {
        if (mWxHandler == null) {
            mWxHandler = new WxHandler(this);
        }
        try {
            WeChatShare.getInstance().handleIntent2(this.getIntent(), this, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success the transaction prefix picks the path. The third-party-info prefix is checked
     * first and wins even if the no-token prefix also matches. Without either prefix, the code is
     * exchanged for a token only when shareTag is non-empty; otherwise the activity finishes with
     * just the code and state. Every failure finishes through finishWithError with the SDK error
     * code.
     */
    public final void handleAuthResponse(BaseResp baseResp) {
        final SendAuth.Resp resp = (SendAuth.Resp) baseResp;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            code = resp.code;
            state = resp.state;
            mAuthInfo.setCode(code);
            mAuthInfo.setState(state);

            boolean noToken = resp.transaction != null && resp.transaction.startsWith(WeChatShare.noTokenTransaction);
            boolean thirdInfo = resp.transaction != null && resp.transaction.startsWith(WeChatShare.thirdInfoTransaction);

            if (thirdInfo) {
                // Code 1 sends this loader's reply into the same parseAccessToken step as the
                // token exchange below.
                new ThirdPartyInfoLoader().requestThirdInfoAsync(mWxHandler, code, 1);
            } else if (noToken) {
                finishIfAlive(mAuthInfo);
            } else if (!TextUtils.isEmpty(WeChatShare.shareTag)) {
                ImageDownloader.downloadAsync(mWxHandler, String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                        WeChatShare.appId, WeChatShare.shareTag, code), 1);
            } else {
                finishIfAlive(mAuthInfo);
            }
        } else {
            if (resp.errCode == -4) {
                finishWithError(-4);
            } else if (resp.errCode == -2) {
                finishWithError(-2);
            } else {
                finishWithError(resp.errCode);
            }
        }
    }
}
