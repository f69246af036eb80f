/*
 * Builds WeChat Pay requests from a JSON string and checks whether the installed WeChat app is new
 * enough. parsePayReq maps the JSON keys onto a PayReq. isWeChatSupported relies on
 * getWeChatVersionCode, which reads the installed package's version code and yields 0 when the app
 * is missing or the lookup fails.
 */
package app.pay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zaltatro.dj.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;

import app.util.DeviceUtils;
import app.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WxPayUtils {

    /**
     * Null or empty input returns an empty PayReq. Fields are filled in order, and getString
     * throws on a missing key, so filling stops at the first absent key and the request comes back
     * with only the earlier fields set.
     */
    public static PayReq parsePayReq(String object) {
        PayReq req = new PayReq();
        if (TextUtils.isEmpty(object)) {
            return req;
        }
        try {
            JSONObject obj = new JSONObject(object);
            req.appId = obj.getString("appid");
            // An empty appid in the JSON falls back to the app id held by WXPayEntryActivity.
            if (TextUtils.isEmpty(req.appId)) {
                req.appId = WXPayEntryActivity.wechatAppId;
            }
            req.nonceStr = obj.getString("noncestr");
            req.packageValue = obj.getString("package");
            req.partnerId = obj.getString("partnerid");
            req.prepayId = obj.getString("prepayid");
            req.timeStamp = obj.getString("timestamp");
            req.sign = obj.getString("sign");
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }
        return req;
    }

    public static boolean isWeChatSupported(Context context) {
        int versionCode = getWeChatVersionCode(context);
        // Version codes of 352 and up pass. The 0 returned when WeChat is absent or unreadable
        // always fails.
        if (versionCode > 351) {
            return true;
        }
        return false;
    }

    public static int getWeChatVersionCode(Context context) {
        String wxPackageName = "com.tencent.mm";
        int versionCode = 0;
        try {
            // The package is queried only when DeviceUtils reports it installed; any exception
            // keeps versionCode at 0.
            if (DeviceUtils.isAppInstalled(wxPackageName)) {
                PackageManager pm = context.getPackageManager();
                PackageInfo wxInfo = InstalledAppListMonitor.getPackageInfo(pm, wxPackageName, 0);
                versionCode = wxInfo.versionCode;
                if (LogUtils.toastEnabled) {
                    LogUtils.info("samlee", "versionCode@" + versionCode);
                }
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        return versionCode;
    }
}
