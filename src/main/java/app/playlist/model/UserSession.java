package app.playlist.model;

import com.zaltatro.common.useraccount.entity.UserData;

/**
 * Both fields are public and mutable; the user record is held by reference.
 */
public class UserSession {
    public boolean autoLogin;
    public UserData user;

    public UserSession(UserData userData, boolean autoLogin) {
        this.user = userData;
        this.autoLogin = autoLogin;
    }
}
