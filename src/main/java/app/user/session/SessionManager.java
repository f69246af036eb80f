/*
 * Handles the saved login session through a synchronized singleton. saveLoginSession writes the
 * token and user id as one JSON string to TokenPrefs and turns on auto-login. getLoginInfo reads
 * the id and token from UserManager's store instead, so it reflects whatever UserManager holds,
 * not the JSON saved here.
 */
package app.user.session;

import app.prefs.music.TokenPrefs;
import app.user.UserManager;
import app.user.model.LoginInfo;
import app.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionManager {

    public volatile static SessionManager instance;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    // 保存用户ID和Token到本地
    public void saveLoginSession(String token, long userId) {
        JSONObject json = new JSONObject();
        // If a JSON put throws, neither the TokenPrefs write nor the auto-login flag runs; the
        // exception is only logged. An example of the stored string is
        // {"token":"abc","userId":42}.
        try {
            json.put("token", token);
            json.put("userId", userId);
            TokenPrefs.getInstance().setTokenUid(json.toString());
            TokenPrefs.getInstance().setAutoLogin(true);
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }
    }

    // 从本地获取用户ID和TOKEN
    public LoginInfo getLoginInfo() {
        // A fresh LoginInfo is built on each call, so callers never share the same instance.
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.userId = UserManager.getInstance().getUserId();
        loginInfo.token = UserManager.getInstance().getToken();
        return loginInfo;
    }

}
