package app.core.dj.model.login;

import com.zaltatro.common.useraccount.entity.UserData;

/**
 * Posted on the EventBus when a user has logged in: the user, and whether the login was the
 * automatic one at start (true) or one the user made on a login page (false).
 */
public class UserLoginEvent {
    public final UserData user;
    public final boolean autoLogin;

    public UserLoginEvent(UserData user, boolean autoLogin) {
        this.user = user;
        this.autoLogin = autoLogin;
    }
}
