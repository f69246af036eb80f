package app.account;

import app.env.CommonEnvManager;

/**
 * The signed-in account as the request builders need it: its user id (0 when signed out) and
 * its session token (empty when signed out).
 */
public final class UserAccount {

    public static final UserAccount INSTANCE = new UserAccount();

    private UserAccount() {
    }

    public long getUserId() {
        return CommonEnvManager.getUserId();
    }

    public String getToken() {
        String token = CommonEnvManager.getToken();
        return token != null ? token : "";
    }
}
