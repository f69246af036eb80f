/*
 * Implements the web page's native bridge for a fragment-hosted web view by turning numeric
 * commands from the page into Android actions and JSON replies. onCommand handles commands without
 * a payload and onCommandWithJson those with one, and each dispatches to a method of this class;
 * codes neither switch handles fall through to the base class. Results go back either as a
 * returned string or, for asynchronous work such as third-party authorization and login-state
 * changes, by calling named JavaScript functions on the page. onCreate must run before login
 * events can arrive, since it registers this object on the event bus, and onDestroy unregisters
 * it.
 */
package com.zaltatro.dj.flexowebview.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.entity.PlatformKey;
import com.zaltatro.dj.business.login.MainLoginActivity;
import com.zaltatro.dj.business.settings.feedback.history.FeedbackListFragment;
import com.zaltatro.dj.data.entity.KgUserInfo;
import com.zaltatro.dj.data.entity.ThirdUser;
import com.zaltatro.dj.flexowebview.CommonWebActivity;
import com.zaltatro.dj.main.DJBaseFragment;
import com.zaltatro.dj.main.MainActivity;
import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;

import de.greenrobot.event.EventBus;

import app.account.CommonSettingPrefs;
import app.env.CommonEnvManager;
import app.base.common.account.BusEvent;
import app.renrovo.web.logic.BaseWebLogic;
import app.renrovo.web.logic.CompositeWebLogic;
import app.playlist.model.UserHolder;
import app.share.SharePlatforms;
import app.share.model.ThirdPartyLoginCallback;
import app.util.BuildInfo;
import app.util.DeviceUtils;
import app.util.LogUtils;
import app.util.NetworkUtils;
import f.j.b.v.log.StringUtils2;
import app.util.SystemUtils;
import app.util.ToastUtils;
import app.util3.AppActions;
import app.util3.NetObservablesKt;
import app.util3.PermissionUtil;
import app.util3.UserSession;
import app.web.bridge.host.WebHost;

import java.util.Map;
import java.util.Objects;
import java.util.Stack;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class KgCommonWebCallBack extends BaseWebLogic {

    private static final String TAG = "BaseWebLogicCallBack";

    /**
     * Owning fragment; finishDelayed closes it instead of the whole activity when it is hosted
     * inside MainActivity.
     */
    public DJBaseFragment fragment;

    /**
     * Captured once in the constructor from fragment.getActivity(), so the fragment must already
     * be attached or this stays null and every method using it fails.
     */
    public Activity activity;

    /**
     * Only cleared in onDestroy within this class.
     */
    public Stack<String> historyStack = new Stack<String>();

    public KgCommonWebCallBack(DJBaseFragment fragment, WebHost webHost) {
        super(webHost);
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    /**
     * True only for a non-null string that is not the literal text "null" or "(null)", so a
     * missing value sent as text is rejected too; for example "(null)" gives false and "abc" gives
     * true.
     */
    public final boolean isValidValue(String value) {
        return value != null && !value.equals("null") && !value.equals("(null)");
    }

    //关闭页面
    public final String closePage(String json) {

        // The page's "count" value is read but has no effect; if the JSON does not parse, the
        // exception is logged and the activity is not finished.
        try {
            JSONObject j = new JSONObject(json);
            j.optInt("count", 0);
            activity.finish();
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }

        return "";
    }
    /**
     * Serializes the map from getCommonParams into a JSON object. Any exception, including one
     * raised while building the object, leaves the result as the empty string.
     */
    public final String getFeedbackInfo() {
        String result = "";
        try {
            JSONObject j = new JSONObject(getCommonParams());
            result = j.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (LogUtils.toastEnabled) {
            LogUtils.debug(TAG, "getFeedbackInfo: " + result);
        }

        return result;
    }

    /**
     * Posts the close to the shared application handler, so even a delay of 0 runs after the
     * current message finishes rather than inside the bridge call.
     */
    public void finishDelayed(int delayMills) {
        Runnable finishTask = new Runnable() {

            @Override
            public void run() {
                // Inside MainActivity only the fragment is popped, because finishing the activity
                // would close the whole main screen.
                if (activity instanceof MainActivity) {
                    fragment.finishFragment();
                } else {
                    activity.finish();
                }
            }
        };
        KGCommonApplication.getHandler().postDelayed(finishTask, delayMills);
    }

    // 调起第三方授权，partner 为 1 时走 QQ，为 2 时走微信
    public final void authorizeThirdParty(String json) {
        try {
            JSONObject j = new JSONObject(json);
            int i = j.optInt("partner");
            switch (i) {
                case 1:
                    SharePlatforms.shareToPlatform(activity, "QQ", authCallback);
                    break;
                case 2:
                    SharePlatforms.shareToPlatform(activity, "Wechat", authCallback);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the outcome of authorizeThirdParty and reports it to the page through
     * KgWebMobileCall.getOpenplatInfoStatus with status 1 plus user data on success, or status 0
     * on cancel or error.
     */
    public ThirdPartyLoginCallback authCallback = new ThirdPartyLoginCallback(new ThirdPartyLoginCallback.LoginListener() {
        @Override
        public void onLogin(String loginType, ThirdUser user) {
            // Maps the platform key back to the partner number the page sent; any unrecognised
            // login type falls back to 1.
            final int i = Objects.equals(loginType, "QQ") ? 1 :
                    Objects.equals(loginType, "Wechat") ? 2 : 1;

            // When the openid is null, "null" or "(null)" nothing is sent back, so the page hears
            // neither success nor failure.
            if (isValidBack(KgCommonWebCallBack.this, user.openid)) {
                JSONObject j = new JSONObject();
                JSONObject data = new JSONObject();

                try {
                    j.put("status", 1);

                    data.put("openid", user.openid);
                    data.put("access_token", user.token);
                    data.put("partner", i);
                    if (Objects.equals(loginType, "QQ")) {
                        // third_appid is only added for the two known platforms, so an unknown
                        // login type yields data without that key.
                        data.put("third_appid", PlatformKey.qqAppId());
                    } else if (Objects.equals(loginType, "Wechat")) {
                        data.put("third_appid", PlatformKey.wechatAppId());
                    }
                    // The nickname and the icon are each written under two key names so the page
                    // can read either naming.
                    data.put("nickname", user.nickname);
                    data.put("name", user.nickname);
                    data.put("headpath", user.icon);
                    data.put("profile_image_url", user.icon);
                    data.put("unionid", user.unionid);
                    j.put("data", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                invokeBackToH5("javascript:KgWebMobileCall.getOpenplatInfoStatus(" + j.toString() + ")");
                NetObservablesKt.showToast("授权成功");
            }
        }

        @Override
        public void onCancel() {
            JSONObject j = new JSONObject();
            try {
                j.put("status", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (LogUtils.toastEnabled) {
                LogUtils.debug("onAuthFail", j.toString());
            }
            invokeBackToH5("javascript:KgWebMobileCall.getOpenplatInfoStatus(" + j.toString() + ")");
            NetObservablesKt.showToast("授权取消");
        }

        @Override
        public void onLoginError(String loginType, String msg) {
            JSONObject j = new JSONObject();
            try {
                j.put("status", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (LogUtils.toastEnabled) {
                LogUtils.debug("onAuthFail", j.toString());
            }
            invokeBackToH5("javascript:KgWebMobileCall.getOpenplatInfoStatus(" + j.toString() + ")");
            NetObservablesKt.showToast("授权失败");
        }
    });

    /**
     * Builds the client info reply directly rather than from getCommonParams, so its key names
     * differ, for example "mid" here is the raw safe device id while getCommonParams puts the
     * hashed one under "mid".
     */
    public final String getClientInfo() {
        String result = "";

        try {
            JSONObject j = new JSONObject();

            j.put("net", NetworkUtils.getNetState(getAppContext()));
            j.put("mid", SystemUtils.getDeviceIdSafe(getAppContext()));
            j.put("mid_v2", SystemUtils.getHashedDeviceId(getAppContext()));
            // Seconds, not milliseconds, sent as a string: 1700000000123 ms becomes "1700000000".
            j.put("clienttime", "" + System.currentTimeMillis() / 1000L);
            j.put("dfid", CommonSettingPrefs.getInstance().getDeviceFingerId());
            j.put("uuid", CommonSettingPrefs.getInstance().getAndroidIdValue());
            j.put("osVersion", Build.VERSION.SDK_INT);
            j.put("deviceType", DeviceInfoMonitor.getModel());
            j.put("version", SystemUtils.getAppVersionCode(getAppContext()));
            j.put("appId", DeviceUtils.getAppId());
            j.put("channel", BuildInfo.getChannel(getAppContext()));
            result = j.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reads auth_token and fid but does nothing with them here; a parse failure is only logged.
     */
    public final void handleAuthToken(String json) {
        try {
            JSONObject j = new JSONObject(json);
            String authToken = j.optString("auth_token", null);
            String fid = j.optString("fid", null);

        } catch (JSONException e) {
            LogUtils.handleException(e);
        }

    }

    /**
     * Browser type 1 opens the system browser and type 5 is only logged. Every other value,
     * including a missing one (0), loads the URL in the app's own web page.
     */
    public final void openUrlByBrowser(String json) {
        try {
            JSONObject j = new JSONObject(json);
            int type = j.optInt("browser", 0);

            if (type == 1) {
                openInExternalBrowser(json);
            } else if (type == 2) {
                LogUtils.error(TAG, "不支持打开类型");
                openWebPage(json);
            } else if (type == 3) {
                LogUtils.error(TAG, "不支持vip相关，使用普通方式打开url");
                openWebPage(json);
            } else if (type == 4) {
                LogUtils.error(TAG, "不支持vip相关，使用普通方式打开url");
                openWebPage(json);
            } else if (type == 5) {
                LogUtils.error(TAG, "不支持单曲购买");
            } else if (type == 6) {
                openWebPage(json);
            } else {
                openWebPage(json);
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        }

    }

    @Keep
    public void onEventMainThread(UserHolder holder) {
        try {
            // A holder with a user reports "login", one without reports "logout", as the JSON
            // {"type":"login"} passed to KgWebMobileCall.userStatus.
            String type = holder.user != null ? "login" : "logout";
            JSONObject j = new JSONObject();
            j.put("type", type);
            callJs("KgWebMobileCall.userStatus", j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cases that return hand back their own reply. Cases that only act break out, and their reply
     * comes from the base class's onCommand for the same code, as do codes not listed here.
     */
    @Override
    public String onCommandWithJson(int command, String json) {
        switch (command) {
            case 102:
                return openLogin(json);
            case 123:
                openUrlByBrowser(json);
                break;
            case 126:
                doNothing(json);
                break;
            case 158:
                // Finishes with no delay, whatever the payload says.
                closeWithDelay(json, 0);
                break;
            case 182:
                return handleNullCommand(json);
            case 247:
                return closePage(json);
            case 767:
                return checkPackageInstalled(json);
            case 795:
                authorizeThirdParty(json);
                break;
            case 812:
                handleAuthToken(json);
                break;
            case 828:
                handleBindPhone(json);
                break;
            case 122:
                return getVersionInfo();
            case 124:
                return getClientInfo();
            default:
                LogUtils.error(TAG, "sorry, DJ暂时不支持该命令号(不带参数):" + command);
                break;
        }
        return super.onCommand(command);
    }

    /**
     * Handles the commands that carry no payload; 102 and 158 reuse the JSON handlers with null,
     * which both accept because neither parses its argument in that case.
     */
    @Override
    public String onCommand(int command) {
        switch (command) {
            case 101:
                return getUserInfo();
            case 102:
                openLogin(null);
                break;
            case 122:
                return getVersionInfo();
            case 124:
                return getClientInfo();
            case 158:
                closeWithDelay(null, 0);
                break;
            case 273:
                openFeedbackList();
                break;
            case 788:
                return getFeedbackInfo();
            case 813:
                AppActions.execute();
                break;
            case 833:
            // Both codes reply {"isSupport":false}, telling the page the feature is unavailable;
            // if building that JSON fails the reply is empty.
            case 1070: {
                String result;
                try {
                    result = new JSONObject().put("isSupport", false).toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = "";
                }
                return result;
            }
            default:
                LogUtils.error(TAG, "sorry, DJ暂时不支持该命令号(带参数):" + command);
                break;
        }
        return super.onCommand(command);
    }

    public final String handleNullCommand(String json) {
        return null;
    }

    /**
     * Replies {"status":1} or {"status":0}. A missing or empty pkgName, or JSON that does not
     * parse, yields "{}" with no status key.
     */
    public final String checkPackageInstalled(String json) {
        JSONObject result = new JSONObject();

        try {
            JSONObject params = new JSONObject(json);
            String pkgName = params.optString("pkgName", "");
            if (pkgName == null || pkgName.isEmpty()) {
                return result.toString();
            }

            int status = DeviceUtils.isAppInstalled(pkgName) ? 1 : 0;
            result.put("status", status);
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }

        return result.toString();
    }

    /**
     * status is 1 only when a logged-in user has a non-empty token, so a user without a token
     * still sends profile fields but status 0. With no user the id key is 0 and only status and
     * appid follow.
     */
    public final String getUserInfo() {
        JSONObject j = new JSONObject();

        try {
            String token = null;
            KgUserInfo userInfo = UserSession.INSTANCE.getCurrentUserInfo();
            if (userInfo != null) {
                token = userInfo.token;
                j.put("kugouID", userInfo.userid);
                j.put("nickName", userInfo.nickname);
                j.put("userName", userInfo.username);
                j.put("photo", userInfo.pic);
            } else {
                j.put("kugouID", 0L);
            }
            if (!TextUtils.isEmpty(token)) {
                j.put("token", token);
                j.put("status", 1);
            } else {
                j.put("status", 0);
            }

            j.put("appid", DeviceUtils.getAppId());
        } catch (Exception e) {
        }

        return j.toString();
    }

    /**
     * Ignores its argument and always launches the login screen, replying with an empty string.
     */
    public final String openLogin(String json) {
        Intent intent = new Intent(getContext(), MainLoginActivity.class);
        getActivity().startActivity(intent);
        return "";
    }

    /**
     * Registration must happen here so onEventMainThread receives login changes while the page is
     * alive.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventBus.getDefault()
                .register(KgCommonWebCallBack.class.getClassLoader(), KgCommonWebCallBack.class.getName(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (historyStack != null) {
            historyStack.clear();
        }
        // Pairs with the registration in onCreate. Without it the event bus would keep this
        // object, and through it the activity, reachable after the page is gone.
        EventBus.getDefault().unregister(this);
    }

    public final void openFeedbackList() {
        // Started through runOnMain; any exception from building or starting the intent is printed
        // and swallowed.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(getActivity(), FeedbackListFragment.class);
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replies {"version": code} with the numeric app version code; the reply is empty if that
     * fails.
     */
    public final String getVersionInfo() {
        String result = "";

        try {
            JSONObject j = new JSONObject();
            j.put("version", SystemUtils.getAppVersionCode(KGCommonApplication.getContext()));
            result = j.toString();
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Only status 1 has an effect. It posts a BusEvent with code 103 carrying the new phone
     * number, and an empty number additionally shows the unbind toast; for example
     * {"status":1,"new_phone":""} posts code 103 with empty data and shows the toast.
     */
    public final void handleBindPhone(String json) {
        try {
            JSONObject j = new JSONObject(json);
            int status = j.optInt("status");
            String newPhone = j.optString("new_phone");
            if (status == 1) {
                if (TextUtils.isEmpty(newPhone)) {
                    ToastUtils.postShortText(activity, "解绑成功");
                }

                BusEvent bundleEvent = new BusEvent();
                bundleEvent.code = 103;
                bundleEvent.data = newPhone;
                EventBus.getDefault().post(bundleEvent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Advertises the shared basic command set from CompositeWebLogic rather than a list built
     * here.
     */
    @Override
    public int[] getCommandCodes() {
        return CompositeWebLogic.BASIC_COMMANDS;
    }

    @Override
    public void postToH5(final String string) {
        host.onTitleChanged(string);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * type and isError are parsed but do not change the outcome. The page is always closed after
     * the given delay, even when the JSON is empty or does not parse.
     */
    public final void closeWithDelay(String json, int delay) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject j = new JSONObject(json);
                int type = j.optInt("type");
                int isError = j.optInt("isError", 0);
            } catch (JSONException e) {
                ;
            }
        }

        finishDelayed(delay);

    }

    /**
     * Sends an ACTION_VIEW intent for the url so the system picks an external app. An empty url
     * does nothing, and a failure to start, such as no app handling the link, is printed and
     * swallowed.
     */
    public void openInExternalBrowser(String json) {
        try {
            JSONObject j = new JSONObject(json);
            String url = j.optString("url", null);
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                getActivity().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public Activity getActivity() {
        return this.activity;
    }

    public void doNothing(String json) {

    }

    /**
     * Static entry used from the anonymous callback; it just applies isValidValue with the given
     * instance.
     */
    public static boolean isValidBack(KgCommonWebCallBack logic, String value) {
        return logic.isValidValue(value);
    }

    /**
     * A TreeMap keeps the keys in sorted order when the map is later turned into JSON. Any
     * exception while collecting the values returns null instead of a partial map.
     */
    public static Map<String, String> getCommonParams() {
        try {
            final Map<String, String> paramMap = new TreeMap<String, String>();
            long appId = DeviceUtils.getAppId();
            final Context context = KGCommonApplication.getContext();
            final int clientVer = SystemUtils.getAppVersionCode(context);
            // device_auth collects a marker for each missing permission: with both phone and
            // storage permission missing it holds both markers back to back, and with both granted
            // it is empty.
            StringBuilder sb = new StringBuilder();
            if (!PermissionUtil.hasPhonePermission(KGCommonApplication.getContext())) {
                sb.append("#无设备信息权限#");
            }
            if (!PermissionUtil.hasStoragePermission()) {
                sb.append("#无存储权限#");
            }
            paramMap.put("appid", String.valueOf(appId));
            paramMap.put("clientver", String.valueOf(clientVer));
            paramMap.put("clienttime", "" + System.currentTimeMillis() / 1000L);
            paramMap.put("dfid", CommonSettingPrefs.getInstance().getDeviceFingerId());
            paramMap.put("mid", SystemUtils.getHashedDeviceId(context));
            paramMap.put("imei", StringUtils2.encrypt(SystemUtils.getDeviceIdSafe(context)));
            paramMap.put("iscrash", "2");
            paramMap.put("device_auth", sb.toString());
            paramMap.put("plat", SystemUtils.getDeviceName(context));
            paramMap.put("mode", SystemUtils.getDeviceModel());
            paramMap.put("version", String.valueOf(SystemUtils.getAppVersionCode(context)));
            String imei_s = SystemUtils.getDeviceIdSafe(context);
            paramMap.put("imsikey", BuildInfo.getImsiKey(new Context[]{context}));
            paramMap.put("imeicrypt", StringUtils2.encrypt(imei_s));
            paramMap.put("nettype", NetworkUtils.getNetworkType(context));
            paramMap.put("sys", SystemUtils.getOsRelease());
            paramMap.put("preversion", String.valueOf(0));
            paramMap.put("user_id", String.valueOf(CommonEnvManager.getUserId()));
            paramMap.put("deviceid", CommonSettingPrefs.getInstance().getAndroidIdValue());
            paramMap.put("isjailbreak", String.valueOf(0));
            paramMap.put("gitversion", BuildInfo.getGitVersion());
            return paramMap;
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        return null;
    }

    /**
     * Opens the URL in the app's web activity only when it is non-empty and starts with "http",
     * which admits both http and https; other schemes are silently ignored.
     */
    public final void openWebPage(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            String url = jsonObj.optString("url", null);
            String title = jsonObj.optString("title", "");
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                CommonWebActivity.openUrl(getActivity(), url, title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
