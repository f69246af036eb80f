package app.util.event;

import app.core.lifecycle.MonitorManager;

/**
 * Hands the signed-in user on to the app's monitoring once the main screen is up, so that later
 * reports carry the user. The main activity calls it only for a positive user id with a token.
 */
public class UserEventSender {

    public static void sendUserInfo(String userId, String token) {
        if (userId == null || token == null || token.isEmpty()) {
            return;
        }
        MonitorManager.getInstance().setUserId(userId);
    }
}
