/*
 * Registers with Mi Push using an app id and key from manifest metadata, then reports the token
 * with the user id to a server, with uid 0 meaning unbind. It also manages per-user aliases on the
 * Mi Push client. Whenever a token arrives or a uid is set, bindAlias removes every alias except
 * the one derived from the uid and sets that alias if it is missing. Clearing the uid or stopping
 * removes all aliases. Alias work happens only after setAliasInfo has supplied both alias strings.
 */
package app.push.xiaomi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import push.runtime.PushManager;
import push.dispatch.InternalLog;
import push.dispatch.PushChannel;
import push.dispatch.PushDispatcher;
import push.dispatch.rom.PushUtils;
import app.push.report.TokenReportCallback;

public class XiaomiPushWrapper implements PushChannel {

    public boolean started;

    public String userAlias;

    public String sandboxAlias;

    /**
     * With 0 the alias hash covers the uid plus the alias string. Any other value puts "sys_" in
     * front.
     */
    public int aliasMode;

    // 保存当前pushToken
    public volatile String pushToken = "";
    public long uid = 0;
    public final XiaomiTokenReport reporter;

    public XiaomiPushWrapper() {
        reporter = new XiaomiTokenReport(
                PushManager.getInstance().getConfig().xiaomiReportUrl,
                PushManager.getInstance().getConfig().xiaomiReportKey);
    }

    /**
     * Both alias strings must be non-empty, or clearAliasesExcept and bindAlias do nothing.
     */
    @Deprecated
    public void setAliasInfo(int aliasMode, String userAlias, String sandboxAlias) {
        this.aliasMode = aliasMode;
        this.userAlias = userAlias;
        this.sandboxAlias = sandboxAlias;
    }

    @Override
    public void onInit(Context context) {
        InternalLog.debug("PushWrapper", "logout success");
        uid = 0;
        // Before start there is neither a token nor any aliases to remove, so only the uid is
        // cleared.
        if (!started) {
            return;
        }
        // 清除小米手机端的所有别名
        clearAliasesExcept(context, null);
        // 通知服务器解绑
        reportToken(pushToken, 0);
    }

    @Override
    public void onEvent(Context context, long uid, String extra) {
        InternalLog.debug("PushWrapper", "login success");
        this.uid = uid;
        // The uid is kept even before start, so onToken can bind the alias later.
        if (!started) {
            return;
        }
        // 小米手机端绑定当前登陆的 用户id 别名
        bindAlias(context, uid);
        // With no token yet, registration is started again, and onToken will report and bind once
        // a token is delivered.
        if (TextUtils.isEmpty(pushToken)) {
            onResume(context);
        } else {
            reportToken(pushToken, uid);
        }
    }

    @Override
    public void onResume(Context context) {
        String appId = null;
        String appKey = null;
        try {
            // A null metadata bundle throws here and is caught by the broad catch. The keys stay
            // null and the failure is logged as a key error.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            appId = metaData.getString("com.zaltatro.sdk.push.mi.appid");
            appKey = metaData.getString("com.zaltatro.sdk.push.mi.appkey");
        } catch (Exception e) {
            e.printStackTrace();
            InternalLog.info("PushWrapper", "can't find info in AndroidManifest.xml");
        }
        // Missing keys only log an error, and started is still set below.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            InternalLog.error("PushWrapper", "keys error!");
        } else {
            MiPushClient.registerPush(context, appId.trim(), appKey.trim());
        }
        started = true;
    }

    @Override
    public void onToken(final String token) {
        this.pushToken = token;
        reportToken(token, uid);
        // With a uid set, the alias is rebound for the new token. With uid 0, all aliases are
        // removed.
        if (uid > 0) {
            bindAlias(PushManager.getInstance().getApplication(), uid);
        } else {
            clearAliasesExcept(PushManager.getInstance().getApplication(), null);
        }
    }

    @Override
    public void onStop(Context context) {
        // 清除小米手机别名
        clearAliasesExcept(context, null);
        // 关闭Push功能
        MiPushClient.unregisterPush(context);
        // The unbind is reported before pushToken is emptied, because reportToken ignores an empty
        // token.
        uid = 0;
        // 告语服务器解绑
        reportToken(pushToken, 0);
        // 置空本地值
        pushToken = "";
        started = false;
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
                InternalLog.debug("PushWrapper", "reportToken error:" + code);
            }

            @Override
            public void onSuccess(String response) {
                InternalLog.debug("PushWrapper", "reportToken success! userId: " + uid);
            }
        });
    }

    // 解除除 except 以外的所有别名，返回 except 是否已绑定
    public final boolean clearAliasesExcept(Context context, String except) {
        boolean hasBound = false;
        // Without both alias strings nothing is cleared and false is returned.
        if (!TextUtils.isEmpty(userAlias) && !TextUtils.isEmpty(sandboxAlias)) {
            List<String> aliases = MiPushClient.getAllAlias(context);
            for (String alias : aliases) {
                // A null except matches no alias, so every alias is unset. If except is present,
                // it alone is kept and true is returned.
                if (alias != null && alias.equals(except)) {
                    hasBound = true;
                    continue;
                }
                MiPushClient.unsetAlias(context, alias, null);
            }
        }
        return hasBound;
    }

    public final boolean bindAlias(Context context, long uid) {
        if (!TextUtils.isEmpty(userAlias) && !TextUtils.isEmpty(sandboxAlias)) {
            final String alias = buildAlias(uid);
            InternalLog.debug("PushWrapper", "alias:" + alias);
            // setAlias runs only when the target alias was not already bound, and true is returned
            // only in that case.
            if (!clearAliasesExcept(context, alias)) {
                MiPushClient.setAlias(context, alias, null);
                return true;
            }
        }
        return false;
    }

    public final String buildAlias(long uid) {
        String alias;
        // sandboxAlias is used while PushDispatcher.initialized is true, and userAlias otherwise.
        if (PushDispatcher.initialized) {
            alias = sandboxAlias;
        } else {
            alias = userAlias;
        }
        // For example, uid 42 with alias "ab" hashes "42ab" in mode 0, and "sys_42ab" in any other
        // mode.
        if (aliasMode == 0) {
            return PushUtils.md5(uid + alias);
        }
        return PushUtils.md5("sys_" + uid + alias);
    }
}
