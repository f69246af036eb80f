package app.common.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import app.broadcast.BroadcastHelper;
import app.util3.ActivityNavigator;
import app.util3.UserSession;

/**
 * Runs an action that needs a signed-in user. Signed in already, the callback's onLogin runs at
 * once. Otherwise the login page opens with a notify tag of this guard, and onLogin runs when the
 * login page reports success ("com.zaltatro.dj.user_login_success") with that tag.
 */
public class LoginGuard {

    public static final String ACTION_LOGIN_SUCCESS = "com.zaltatro.dj.user_login_success";

    public static final String EXTRA_NOTIFY_TAG = "RESULT_NOTIFY_TAG";

    public interface Callback {
        /** The user is signed in. */
        void onLogin();

        /** The action is dropped without a sign-in. */
        void onCancel();
    }

    public final String notifyTag = "LoginGuard@" + Integer.toHexString(System.identityHashCode(this));

    public void checkLogin(Context context, final Callback callback) {
        if (UserSession.INSTANCE.isLoggedIn()) {
            callback.onLogin();
            return;
        }
        if (context == null) {
            callback.onCancel();
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (!TextUtils.equals(notifyTag, intent.getStringExtra(EXTRA_NOTIFY_TAG))) {
                    return;
                }
                BroadcastHelper.unregisterGlobalReceiver(this);
                callback.onLogin();
            }
        };
        BroadcastHelper.registerGlobalReceiver(receiver, new IntentFilter(ACTION_LOGIN_SUCCESS));
        ActivityNavigator.INSTANCE.openLoginWithNotifyTag(context, notifyTag);
    }
}
