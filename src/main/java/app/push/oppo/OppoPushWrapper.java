/*
 * Registers with the OPPO push service using an app key and secret read from manifest metadata. It
 * keeps the registration id and reports it with the current user id to a server, with uid 0
 * meaning unbind. A successful registration callback hands the id to PushDispatcher.dispatchToken,
 * and onToken stores a delivered id and reports it. onEvent and onInit update the uid and report
 * again once started is set. onStop reports the unbind and clears the id.
 */
package app.push.oppo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import push.runtime.PushManager;
import push.dispatch.InternalLog;
import push.dispatch.PushChannel;
import push.dispatch.PushDispatcher;
import push.dispatch.rom.RomDetector;
import app.push.report.TokenReportCallback;

public class OppoPushWrapper implements PushChannel {

    /**
     * Static, so all instances share one id. An empty value means nothing is registered yet and
     * makes onResume register again.
     */
    public static volatile String registrationId = "";    // 保存当前pushToken
    public boolean started;
    public long uid = 0;
    public final OppoTokenReport reporter;

    public OppoPushWrapper() {
        reporter = new OppoTokenReport(
                PushManager.getInstance().getConfig().oppoReportUrl,
                PushManager.getInstance().getConfig().oppoReportKey);
    }

    @Override
    public void onEvent(Context context, long uid, String extra) {
        InternalLog.debug("PushWrapper", "login");
        // The uid is stored even before start, so a later onToken reports it.
        this.uid = uid;
        if (!started) {
            return;
        }
        // With no id yet, registration is started again, and the uid above is reported once an id
        // is delivered.
        if (TextUtils.isEmpty(registrationId)) {
            onResume(context);
        } else {
            reportToken(registrationId, uid);
        }
    }

    @Override
    public void onInit(Context context) {
        InternalLog.debug("PushWrapper", "logout");
        uid = 0;
        if (!started) {
            return;
        }
        reportToken(registrationId, 0);
    }

    @Override
    public void onResume(Context context) {
        try {
            // Registration is skipped while an id is held, but started is still set below.
            if (TextUtils.isEmpty(registrationId)) {
                String appKey = null;
                String appSecret = null;
                try {
                    // If the metadata bundle is null, getString throws a NullPointerException.
                    // That goes to the outer catch and leaves started unchanged.
                    Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                    appKey = metaData.getString("com.zaltatro.sdk.push.oppo.appkey");
                    appSecret = metaData.getString("com.zaltatro.sdk.push.oppo.appsecret");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    InternalLog.info("PushWrapper", "can't find info in AndroidManifest.xml");
                }
                // Both values are required. If either is missing, only an error is logged and
                // started is still set.
                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
                    InternalLog.error("PushWrapper", "keys error!");
                } else {
                    f.g.a.a.f().a(context,
                            appKey,
                            appSecret,
                            new f.g.a.e.b() {
                                @Override
                                public void b(int code, String msg) {
                                    InternalLog.debug("PushWrapper", "onRegister code: " + code + "\tregId: " + msg);
                                    // Only result code 0 with a non-empty id counts as a
                                    // registration. Any other result is just logged.
                                    if (code == 0 && !TextUtils.isEmpty(msg)) {
                                        PushDispatcher.dispatchToken(msg);
                                    }
                                }
                            });
                }
            }
            started = true;
        } catch (Exception e) {
            InternalLog.debug("PushWrapper", e.toString());
        }
    }

    @Override
    public void onToken(String registrationId) {
        OppoPushWrapper.registrationId = registrationId;
        reportToken(registrationId, uid);
    }

    @Override
    public void onStop(Context context) {
        InternalLog.debug("PushWrapper", "release");
        //关闭oppo推送
        try { f.g.a.a.f().e(); } catch (Exception ignored) { }
        // The unbind has to be reported before registrationId is emptied, because reportToken
        // ignores an empty token.
        uid = 0;
        // 告语服务器解绑
        reportToken(registrationId, 0);
        // 置空本地值
        registrationId = "";
        started = false;
    }

    // 服务端绑定、解绑
    public final void reportToken(String token, final long uid) {
        // An empty id has nothing to bind, so no request is sent.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        reporter.report(token, uid, new TokenReportCallback() {
            @Override
            public void onFailure(final Integer code, String errorMessage) {
                InternalLog.debug("PushWrapper", "reportToken error:" + code);
            }

            @Override
            public void onSuccess(String response) {
                InternalLog.debug("PushWrapper", "reportToken success! userId: " + uid);
            }
        });
    }

    public static boolean isSupported() {
        try {
            // Needs an OPPO, OnePlus or realme ROM and also the extra check on the application.
            // Any exception counts as unsupported.
            return (RomDetector.isColorOs() || RomDetector.isOnePlus() || RomDetector.isRealme())
                    && f.g.a.a.d(PushManager.getInstance().getApplication());
        } catch (Exception ignored) {

        }
        return false;
    }
}
