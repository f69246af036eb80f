/*
 * Builds the JSON body for reporting a Mi Push registration id with a user id. It adds device,
 * version, channel, package and notification details from PushManager, plus a flag telling the
 * server whether the device is a Xiaomi.
 */
package app.push.xiaomi;

import org.json.JSONObject;

import push.runtime.PushManager;
import push.dispatch.rom.PushUtils;
import push.dispatch.rom.RomDetector;
import app.push.report.BaseTokenReport;

/**
 * 小米token上报
 */
public class XiaomiTokenReport extends BaseTokenReport {
    public XiaomiTokenReport(String tokenReportUrl, String key) {
        super(tokenReportUrl, key);
    }

    @Override
    public String buildRequestBody(String token, long uid) {
        try {
            JSONObject content = new JSONObject();
            content.put("device", PushManager.getInstance().getHandler().getDeviceId());
            content.put("uid", uid);
            // The token is sent under xm_regid, and uid 0 asks the server to unbind it.
            content.put("xm_regid", token);
            content.put("version", PushManager.getInstance().getHandler().getPlatformCode());
            content.put("channel", PushManager.getInstance().getHandler().getChannelName());
            content.put("android_id", PushManager.getInstance().getHandler().getPackageName());
            // The switch field is 1 when notifications are enabled for the app and 0 otherwise.
            content.put("switch", PushUtils.areNotificationsEnabled2(PushManager.getInstance().getApplication()) ? 1 : 0);
            // plat_other is 0 on a Xiaomi device and 1 on any other device.
            content.put("plat_other", RomDetector.isXiaomi() ? 0 : 1);
            return content.toString();
        } catch (Exception ignored) {

        }
        // Any failure while building the JSON gives null.
        return null;
    }
}
