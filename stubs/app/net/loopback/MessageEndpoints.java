/*
 * Stands for the app backend's message centre (part of the loopback replacement server, see LoopbackServer): the
 * messages held for each user (a member's words in chat room 7001 among them), handed out by the long-chain pull
 * (msg.mobile.service.example/v3/sync/pull) in order, PAGE at a time after the sync key "s" the app sends back (the
 * position reached), with is_end on the last page and a new sync key and token each time. A pull for an unknown user
 * is refused (errcode 20017).
 */
package app.net.loopback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageEndpoints {
    public static final int PAGE = 2;

    public static void install(final LoopbackServer server) {
        final LoopbackData data = server.data;
        final Map<Long, List<JSONObject>> held = new ConcurrentHashMap<Long, List<JSONObject>>();
        try {
            List<JSONObject> messages = new ArrayList<JSONObject>();
            String[] texts = {"Welcome to the DJ app", "Your weekly mix is ready", "Night Club Mix is live now"};
            for (int i = 0; i < texts.length; i++) {
                messages.add(new JSONObject().put("tag", "system").put("uid", 10000).put("type", 0)
                        .put("msgid", String.valueOf(501 + i)).put("addtime", 1780000000 + i * 60)
                        .put("message", new JSONObject().put("msgtype", 1).put("content", texts[i])));
            }
            messages.add(new JSONObject().put("tag", "gfm:7001").put("uid", 1002).put("type", 0).put("msgid", "601").put("addtime", 1780000200)
                    .put("message", new JSONObject().put("msgtype", 201).put("alert", "Who is spinning tonight?").put("nickname", "Bass Max")));
            held.put(1001L, messages);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        server.addEndpoint("msg.mobile.service.example/v3/sync/pull", call -> {
            long userId = ChatEndpoints.parseLong(call.param("userid"), 0);
            if (!data.users.containsKey(userId)) {
                return LoopbackServer.Reply.json(new JSONObject().put("status", 0).put("errcode", AccountEndpoints.ERR_NO_USER)
                        .put("error", "no such user"));
            }
            List<JSONObject> messages = held.containsKey(userId) ? held.get(userId) : new ArrayList<JSONObject>();
            int from = Math.max(0, ChatEndpoints.parseInt(call.json().optString("s"), 0));
            JSONArray list = new JSONArray();
            int to = Math.min(messages.size(), from + PAGE);
            for (int i = from; i < to; i++) {
                list.put(messages.get(i));
            }
            return LoopbackServer.Reply.json(new JSONObject().put("status", 1).put("errcode", 0).put("error", "")
                    .put("s", String.valueOf(to)).put("syt", "syt-" + userId + "-" + to)
                    .put("is_end", to >= messages.size() ? 1 : 0).put("list", list));
        });
    }
}
