/*
 * Keeps the HMS push token and the current user id, and reports the pair to a server so that it
 * can bind or unbind the device, with uid 0 meaning unbind. onResume fetches the token on a worker
 * thread and passes it to onToken, which stores it and reports it. onEvent and onInit change the
 * user id and report again, but only once onResume has set started. onStop reports the unbind,
 * clears the token and asks HMS to delete it.
 */
package app.push.huawei;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

import push.runtime.PushManager;
import push.dispatch.InternalLog;
import push.dispatch.PushChannel;
import push.dispatch.rom.RomDetector;
import app.push.report.TokenReportCallback;

/**
 * 华为推送
 */
public class HuaweiPushWrapper implements PushChannel {

    /**
     * Written on the worker thread through onToken and read on caller threads, hence volatile. An
     * empty value means no token yet.
     */
    public volatile String pushToken = "";
    public String appId;
    public final HuaweiTokenReport reporter;
    public long uid = 0;
    public boolean started;

    public HuaweiPushWrapper() {
        reporter = new HuaweiTokenReport(
                PushManager.getInstance().getConfig().huaweiReportUrl,
                PushManager.getInstance().getConfig().huaweiReportKey);
    }

    @Override
    public void onInit(final Context context) {
        // The uid is cleared even before start, so a token that arrives later is reported unbound.
        uid = 0;
        if (!started) {
            return;
        }
        // 通知服务器解绑
        reportToken(pushToken, 0);
    }

    @Override
    public void onEvent(final Context context, final long uid, final String extra) {
        this.uid = uid;
        if (!started) {
            return;
        }
        // With no token yet, a fetch is started instead, and onToken will report the result with
        // the uid set above.
        if (TextUtils.isEmpty(pushToken)) {
            onResume(context);
        } else {
            reportToken(pushToken, uid);
        }
    }

    @Override
    public void onResume(final Context context) {
        if (context == null) {
            return;
        }

        // getToken is a blocking HMS call, so it runs off the calling thread, and any failure is
        // only logged.
        PushManager.getInstance().getHandler().runOnWorker(new Runnable() {
            @Override
            public void run() {
                try {
                    appId = f.h.a.g.a.a(context.getApplicationContext()).getString("client/app_id");
                    String token = HmsInstanceId.getInstance(context.getApplicationContext()).getToken(appId, "HCM");
                    if (!TextUtils.isEmpty(token)) {
                        InternalLog.debug("PushWrapper", "获取token成功，token = " + token);
                        onToken(token);
                    }
                } catch (Exception e) {
                    InternalLog.info("PushWrapper", "getToken failed, " + e);
                }
            }
        });
        // Set as soon as the fetch is posted, before any token arrives, so an onEvent in between
        // sees an empty token and posts another fetch.
        started = true;
    }

    @Override
    public void onToken(final String token) {
        this.pushToken = token;
        reportToken(token, uid);
    }

    @Override
    public void onStop(final Context context) {
        // The unbind must be reported before pushToken is emptied, because reportToken ignores an
        // empty token.
        uid = 0;
        // 告语服务器解绑
        reportToken(pushToken, 0);
        // 置空本地值
        pushToken = "";
        started = false;

        // A copy is taken for the worker task. The started check inside skips the delete if
        // onResume ran again before the task did.
        final String appId = this.appId;
        if (!TextUtils.isEmpty(appId)) {
            PushManager.getInstance().getHandler().runOnWorker(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (started) {
                            return;
                        }
                        HmsInstanceId.getInstance(context).deleteToken(appId, "HCM");
                        InternalLog.debug("PushWrapper", "deleteToken成功");
                    } catch (ApiException e) {
                        InternalLog.info("PushWrapper", "deleteToken  failed, " + e.getMessage());
                    }
                }
            });
        }
    }

    // 服务端绑定、解绑
    public final void reportToken(String token, final long uid) {
        // An empty token has nothing to bind, so no request is sent.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        reporter.report(token, uid, new TokenReportCallback() {
            @Override
            public void onFailure(final Integer code, String errorMessage) {
                InternalLog.debug("PushWrapper", "reportToken error:" + code + " errorMessage " + errorMessage);
            }

            @Override
            public void onSuccess(String response) {
                InternalLog.debug("PushWrapper", "reportToken success! userId: " + uid);
            }
        });
    }

    public static boolean isSupported() {
        return RomDetector.isEmuiRom();
    }
}
