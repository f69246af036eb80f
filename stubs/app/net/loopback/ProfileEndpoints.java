/*
 * Stands for the app backend's user profile services (part of the loopback replacement server, see LoopbackServer):
 * the new-user package state of the mine tab ("/api/v1/musicbag_check"). A request without a valid session is
 * refused.
 */
package app.net.loopback;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProfileEndpoints {
    /** The users who have drawn their new-user package. */
    public final Map<Long, Boolean> packageDrawn = new ConcurrentHashMap<Long, Boolean>();

    public static void install(final LoopbackServer server) {
        final ProfileEndpoints store = new ProfileEndpoints();
        server.addEndpoint("/api/v1/musicbag_check", call -> {
            LoopbackData.User user = user(server, call);
            if (user == null) {
                return LoopbackServer.Reply.error(AccountEndpoints.ERR_BAD_TOKEN, "session expired");
            }
            return LoopbackServer.Reply.ok(new JSONObject().put("userid", user.userId).put("activity_status", 1)
                    .put("draw_status", store.packageDrawn.containsKey(user.userId) ? 1 : 0)
                    .put("title", "新用户礼包").put("url", "https://h5.service.example/newuser_pack"));
        });
    }

    static LoopbackData.User user(LoopbackServer server, LoopbackServer.Call call) {
        String userId = call.param("userid");
        return userId == null || userId.isEmpty() ? null : server.data.findByToken(Long.parseLong(userId), call.param("token"));
    }
}
