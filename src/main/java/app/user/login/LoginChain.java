package app.user.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

/**
 * Where the steps that need an account send the user: the navigator opens the app's login page
 * (MainLoginActivity, not as the main login page).
 */
public class LoginChain {

    private static final LoginChain INSTANCE = new LoginChain();

    private final Navigator navigator = new Navigator();

    public static LoginChain getInstance() {
        return INSTANCE;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public static class Navigator {

        /** from names the step that asked for the login ("其他" and the like). */
        public void openLogin(Activity activity, String from) {
            if (activity == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.zaltatro.dj", "com.zaltatro.dj.business.login.MainLoginActivity"));
            intent.putExtra("IS_MAIN_LOGIN_PAGE", false);
            activity.startActivity(intent);
        }
    }
}
