/*
 * Builds the signed parameters each request body starts with: app id, client version, hashed
 * device id, current time in milliseconds, and an MD5 key.
 */
package app.audio.climax;

import android.text.format.Time;

import com.zaltatro.common.base.KGCommonApplication;

import app.config.ListenConfigKeys;
import app.config.MainConfigManager;
import app.util.Md5Util;
import app.util.SystemUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the signed common request parameters. */
public class SignedParams {

    public static JSONObject buildParams() throws JSONException {
        String appId = MainConfigManager.getInstance().getConfig(ListenConfigKeys.userSdkAppIdKey);
        String appKey = MainConfigManager.getInstance().getConfig(ListenConfigKeys.userSdkAppKeyKey);
        String clientVer = String.valueOf(SystemUtils.getAppVersionCode(KGCommonApplication.getContext()));
        String mid = SystemUtils.getHashedDeviceId(KGCommonApplication.getContext());
        Time time = new Time();
        time.setToNow();
        // The same time string is both sent and signed, so the key only matches this clienttime
        // value.
        String clientTime = String.valueOf(time.toMillis(false));
        // The app key enters the signature but is never sent; changing the concatenation order
        // changes the key.
        String signSource = appId + appKey + clientVer + clientTime;
        String key = (new Md5Util()).getMd5(signSource);
        JSONObject params = new JSONObject();
        params.put("appid", appId);
        params.put("clientver", clientVer);
        params.put("mid", mid);
        params.put("clienttime", clientTime);
        params.put("key", key);
        return params;
    }
}
