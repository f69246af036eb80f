/*
 * Stands for the app backend's login and user service (part of the loopback replacement server, see LoopbackServer):
 * sending an SMS code, login by password or by SMS code, the VIP state of a session. Sign-in is a plain stand-in: the
 * password travels inside the app's encrypted "p2" field, which this server can't read, so a known user name with a
 * non-empty p2 signs in; unknown users, empty fields, and wrong or reused SMS codes are refused.
 */
package app.net.loopback;

import org.json.JSONObject;

public class AccountEndpoints {
    public static final int ERR_PARAMS = 20001;
    public static final int ERR_NO_USER = 20017;
    public static final int ERR_BAD_CODE = 20021;
    public static final int ERR_BAD_TOKEN = 20018;

    public static void install(final LoopbackServer server) {
        final LoopbackData data = server.data;
        server.addEndpoint("/v7/send_mobile_code", call -> {
            String mobile = call.param("mobile");
            if (isEmpty(mobile)) {
                return LoopbackServer.Reply.error(ERR_PARAMS, "mobile missing");
            }
            data.sendCode(mobile);
            return LoopbackServer.Reply.ok(new JSONObject().put("mobile", mobile));
        });
        server.addEndpoint("/v8/login_by_pwd", call -> {
            String userName = call.param("username");
            if (isEmpty(userName) || isEmpty(call.param("p2"))) {
                return LoopbackServer.Reply.error(ERR_PARAMS, "username or password missing");
            }
            LoopbackData.User user = data.findByName(userName);
            if (user == null) {
                return LoopbackServer.Reply.error(ERR_NO_USER, "no such user");
            }
            return LoopbackServer.Reply.ok(session(user, data.newToken(user)));
        });
        server.addEndpoint("/v6/login_by_verifycode", call -> {
            String mobile = call.param("mobile");
            String code = call.param("code");
            if (isEmpty(mobile)) {
                return LoopbackServer.Reply.error(ERR_PARAMS, "mobile missing");
            }
            String sent = data.smsCodes.get(mobile);
            // The code itself travels inside p2 when the app sends it; a code in the clear is checked.
            if (sent == null || (!isEmpty(code) && !sent.equals(code))) {
                return LoopbackServer.Reply.error(ERR_BAD_CODE, "wrong code");
            }
            data.smsCodes.remove(mobile);
            LoopbackData.User user = data.findByMobile(mobile);
            if (user == null) {
                user = data.addUser(2000L + data.users.size(), mobile, mobile, mobile);
            }
            return LoopbackServer.Reply.ok(session(user, data.newToken(user)));
        });
        server.addEndpoint("/v1/get_union_vip", call -> {
            long userId = Long.parseLong(call.param("userid") == null ? "0" : call.param("userid"));
            LoopbackData.User user = data.findByToken(userId, call.param("token"));
            if (user == null) {
                return LoopbackServer.Reply.error(ERR_BAD_TOKEN, "session expired");
            }
            return LoopbackServer.Reply.ok(new JSONObject().put("userid", user.userId).put("vip_type", user.vipType).put("m_begin_time", ""));
        });
    }

    static JSONObject session(LoopbackData.User user, String token) throws org.json.JSONException {
        return new JSONObject().put("userid", user.userId).put("token", token)
                .put("username", user.userName).put("nickname", user.nickName).put("vip_type", user.vipType).put("pic", "");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
