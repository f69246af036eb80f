/*
 * Builds the JSON body for reporting an OPPO registration id with a user id, along with device,
 * version, channel, package and notification details from PushManager.
 */
package app.push.oppo;

import org.json.JSONObject;

import push.runtime.PushManager;
import push.dispatch.rom.PushUtils;
import app.push.report.BaseTokenReport;

/**
 * Oppo token上报
 */
public class OppoTokenReport extends BaseTokenReport {
    public OppoTokenReport(String tokenReportUrl, String key) {
        super(tokenReportUrl, key);
    }

    @Override
    public String buildRequestBody(String token, long uid) {
        try {
            JSONObject content = new JSONObject();
            content.put("device", PushManager.getInstance().getHandler().getDeviceId());
            content.put("uid", uid);
            // The id is sent under registration_id, and uid 0 asks the server to unbind it.
            content.put("registration_id", token);
            content.put("version", PushManager.getInstance().getHandler().getPlatformCode());
            content.put("channel", PushManager.getInstance().getHandler().getChannelName());
            content.put("android_id", PushManager.getInstance().getHandler().getPackageName());
            // The switch field is 1 when notifications are enabled for the app and 0 otherwise.
            content.put("switch", PushUtils.areNotificationsEnabled2(PushManager.getInstance().getApplication()) ? 1 : 0);
            return content.toString();
        } catch (Exception ignored) {

        }
        // Any failure while building the JSON gives null.
        return null;
    }
}
