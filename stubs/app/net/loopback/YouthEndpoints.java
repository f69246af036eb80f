/*
 * Stands for the app backend's youth mode service (part of the loopback replacement server, see LoopbackServer): each
 * signed-in user's youth mode switch and its password. The password arrives encrypted by the app (a fixed key, so the
 * same password gives the same text); the server keeps and compares that text. The youth home's sheets (youth/gd) are
 * the catalogue's sheets (SearchEndpoints.SHEETS). Switching on sets the password when
 * none is set yet; switching off, and verifying, need the same password.
 */
package app.net.loopback;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class YouthEndpoints {
    public static final int ERR_BAD_PASSWORD = 30001;

    static class YouthState {
        int status;
        String password;
    }

    public static void install(final LoopbackServer server) {
        final LoopbackData data = server.data;
        final Map<Long, YouthState> states = new ConcurrentHashMap<Long, YouthState>();
        server.addEndpoint("/api/v1/youth_status", call -> {
            LoopbackData.User user = signedIn(data, call);
            if (user == null) {
                return LoopbackServer.Reply.error(AccountEndpoints.ERR_BAD_TOKEN, "session expired");
            }
            YouthState state = states.computeIfAbsent(user.userId, id -> new YouthState());
            synchronized (state) {
                if ("set".equals(call.param("type"))) {
                    String password = call.param("password");
                    int status = parseInt(call.param("status"));
                    if (password == null || password.isEmpty()) {
                        return LoopbackServer.Reply.error(AccountEndpoints.ERR_PARAMS, "password missing");
                    }
                    if (state.password != null && !state.password.equals(password)) {
                        return LoopbackServer.Reply.error(ERR_BAD_PASSWORD, "wrong password");
                    }
                    state.password = password;
                    state.status = status == 1 ? 1 : 0;
                }
                return LoopbackServer.Reply.ok(new JSONObject().put("has_pwd", state.password != null ? 1 : 0)
                        .put("status", state.status).put("userid", user.userId));
            }
        });
        server.addEndpoint("/api/v1/youth/gd", call -> {
            org.json.JSONArray list = new org.json.JSONArray();
            for (Object[] sheet : SearchEndpoints.SHEETS) {
                list.put(new JSONObject().put("title", sheet[1]).put("singer_name", sheet[2]).put("cover", "")
                        .put("play_count", sheet[3]).put("global_specialid", sheet[0]));
            }
            return LoopbackServer.Reply.ok(list);
        });
        server.addEndpoint("/api/v1/youth_vertify", call -> {
            LoopbackData.User user = signedIn(data, call);
            if (user == null) {
                return LoopbackServer.Reply.error(AccountEndpoints.ERR_BAD_TOKEN, "session expired");
            }
            YouthState state = states.get(user.userId);
            String password = call.param("password");
            if (state == null || state.password == null || !state.password.equals(password)) {
                return LoopbackServer.Reply.error(ERR_BAD_PASSWORD, "wrong password");
            }
            return LoopbackServer.Reply.ok("ok");
        });
    }

    private static LoopbackData.User signedIn(LoopbackData data, LoopbackServer.Call call) {
        return data.findByToken(parseLong(call.param("userid")), call.param("token"));
    }

    private static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
