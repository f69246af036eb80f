/*
 * Stores the token uid and the auto-login flag in the "token_uid" preference space, reached
 * through one lazily created shared instance.
 */
package app.prefs.music;

import prefs.core.PrefsStore;

/**
 * 用户的token
 */
public class TokenPrefs extends PrefsStore {
    public static volatile TokenPrefs instance = null;
    
    public static TokenPrefs getInstance() {
        // Double-checked locking: because the field is volatile, the first check can skip the lock
        // once the instance exists, and the second check inside the lock stops two threads from
        // each creating one.
        if (instance == null) {
            synchronized (TokenPrefs.class) {
                if (instance == null) {
                    instance = new TokenPrefs("token_uid");
                }
            }
        }
        return instance;
    }
    
    public TokenPrefs(String prefName) {
        super(prefName);
    }
    
    public void setTokenUid(String tokenUid) {
        // Write results are discarded by both setters.
        putString("key_token_uid", tokenUid);
    }

    public void setAutoLogin(boolean isAutoLogin) {
        putBoolean("key_is_auto_login", isAutoLogin);
    }
}
