/*
 * Runs a login flow and reports the result to a LoginCallback. requestLogin answers at once when
 * the user is already logged in; otherwise it registers a global receiver for the success and
 * cancel broadcasts and opens login with logTag as the notify tag. The receiver unregisters itself
 * on the first such broadcast, then calls the callback only if the broadcast carries the same tag.
 * pendingCount is shared by all instances and tracks how many receivers are registered.
 */
package dj.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import app.broadcast.BroadcastHelper;
import app.env.CommonEnvManager;
import app.util.LogUtils;
import app.util3.ActivityNavigator;

import java.util.concurrent.atomic.AtomicInteger;

public class LoginCallbackDelegate {
    public static AtomicInteger pendingCount = new AtomicInteger(0);
    public LoginCallback callback;
    public String logTag = "LoginCallBackDelegate";
    public LoginReceiver loginReceiver;

    public interface LoginCallback {
        void onLoginCancel();

        void onLoginSuccess();
    }

    public class LoginReceiver extends BroadcastReceiver {
        public LoginReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // This runs before the tag check, so a broadcast carrying another tag also ends this
            // delegate's listening.
            unregisterReceiver();
            String stringExtra = intent.getStringExtra("RESULT_NOTIFY_TAG");
            // Only react to results that were requested with this delegate's tag
            if (TextUtils.equals(logTag, stringExtra)) {
                String action = intent.getAction();
                if ("com.zaltatro.dj.user_login_success".equals(action)) {
                    if (callback != null) {
                        callback.onLoginSuccess();
                    }
                } else if ("com.zaltatro.dj.user_login_cancel".equals(action) && callback != null) {
                    callback.onLoginCancel();
                }
                logPendingState();
            }
        }
    }

    public void requestLogin(Context context, LoginCallback loginCallback) {
        callback = loginCallback;
        if (CommonEnvManager.isLoggedIn()) {
            // loginCallback must be non-null on this path, because it is called directly here.
            loginCallback.onLoginSuccess();
            return;
        }
        registerReceiver();
        ActivityNavigator.INSTANCE.openLoginWithNotifyTag(context, logTag);
    }

    public final void registerReceiver() {
        // A live receiver is unregistered before it is replaced, which keeps pendingCount at one
        // per delegate.
        if (loginReceiver != null) {
            unregisterReceiver();
        }
        loginReceiver = new LoginReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltatro.dj.user_login_success");
        intentFilter.addAction("com.zaltatro.dj.user_login_cancel");
        BroadcastHelper.registerGlobalReceiver(loginReceiver, intentFilter);
        pendingCount.incrementAndGet();
        logPendingState();
    }

    public void unregisterReceiver() {
        // Does nothing when no receiver is registered, so repeated calls never decrement
        // pendingCount twice.
        if (loginReceiver == null) {
            return;
        }
        BroadcastHelper.unregisterGlobalReceiver(loginReceiver);
        loginReceiver = null;
        pendingCount.decrementAndGet();
    }

    public static void logPendingState() {
        // The login state is logged as whether the user id is greater than 0.
        LogUtils.info("LoginCallBackDelegate", "当前有" + pendingCount + "个等待登录广播, 登录状态: " + (CommonEnvManager.getUserId() > 0));
    }
}
