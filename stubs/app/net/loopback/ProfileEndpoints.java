/*
 * Stands for the app backend's user profile services (part of the loopback replacement server, see LoopbackServer):
 * the new-user package state of the mine tab ("/api/v1/musicbag_check"), the profile as stored
 * ("relation.user/v2/get_my_userinfo") and its changes ("updateservice/v1/update_userinfo": nickname, sex, province,
 * city, birthday, photo, kept per user and answered again). A request without a valid session is refused; the profile
 * calls carry the token only inside the app's RSA-encrypted field (sealed with the app's placeholder key, so it arrives
 * empty here): as for the sign-in, a plain stand-in lets a known user who holds a session pass. An empty nickname is
 * refused.
 */
package app.net.loopback;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProfileEndpoints {
    /** The users who have drawn their new-user package. */
    public final Map<Long, Boolean> packageDrawn = new ConcurrentHashMap<Long, Boolean>();

    public static final int ERR_NICKNAME = 20030;
    /** Each user's profile fields as last saved. */
    public final Map<Long, JSONObject> profiles = new ConcurrentHashMap<Long, JSONObject>();
    /** The endpoints of the server started last (tests read what was stored through it). */
    public static volatile ProfileEndpoints current;

    public static void install(final LoopbackServer server) {
        final ProfileEndpoints store = new ProfileEndpoints();
        current = store;
        server.addEndpoint("/relation.user/v2/get_my_userinfo", call -> {
            LoopbackData.User user = encrypted(server, call);
            if (user == null) {
                return LoopbackServer.Reply.error(AccountEndpoints.ERR_BAD_TOKEN, "session expired");
            }
            JSONObject profile = new JSONObject(store.profile(user).toString());
            return LoopbackServer.Reply.ok(profile.put("userid", user.userId).put("username", user.userName)
                    .put("nickname", user.nickName).put("login_mobile", user.mobile).put("vip_type", user.vipType));
        });
        server.addEndpoint("/updateservice/v1/update_userinfo", call -> {
            LoopbackData.User user = encrypted(server, call);
            if (user == null) {
                return LoopbackServer.Reply.error(AccountEndpoints.ERR_BAD_TOKEN, "session expired");
            }
            JSONObject data = call.json().optJSONObject("data");
            if (data != null && data.has("nickname") && data.optString("nickname").trim().isEmpty()) {
                return LoopbackServer.Reply.error(ERR_NICKNAME, "nickname empty");
            }
            JSONObject profile = store.profile(user);
            for (java.util.Iterator<String> keys = data == null ? null : data.keys(); keys != null && keys.hasNext(); ) {
                String key = keys.next();
                if (key.equals("nickname")) {
                    user.nickName = data.getString(key).trim();
                } else if (!key.isEmpty()) {
                    profile.put(key, data.get(key));
                }
            }
            return LoopbackServer.Reply.ok("");
        });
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

    private JSONObject profile(LoopbackData.User user) {
        JSONObject profile = profiles.get(user.userId);
        if (profile == null) {
            profile = new JSONObject();
            profiles.put(user.userId, profile);
        }
        return profile;
    }

    /** The user of a call whose token travels only encrypted: a known user id that holds a session. */
    static LoopbackData.User encrypted(LoopbackServer server, LoopbackServer.Call call) {
        String userId = call.param("userid");
        LoopbackData.User user = userId == null || userId.isEmpty() ? null : server.data.users.get((long) Double.parseDouble(userId));
        return user != null && user.token != null ? user : null;
    }

    static LoopbackData.User user(LoopbackServer server, LoopbackServer.Call call) {
        String userId = call.param("userid");
        return userId == null || userId.isEmpty() ? null : server.data.findByToken(Long.parseLong(userId), call.param("token"));
    }
}
