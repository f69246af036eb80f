/*
 * Stands for the app backend's reward tasks (part of the loopback replacement server, see LoopbackServer): the home
 * head's 分享得会员 card (top_show's share_vip, which HomeEndpoints takes from card(): its subtitle and a line for each
 * task), and the tertiary service's tasks (v1/task/...). share_check answers a signed-in user's reward switch (on for
 * every user here) and the user's share card: a title, a subtitle and the user's own invite link. share_callback
 * (after a share) and play_music (after a play) record the task the user did and grant no membership: membership is
 * bought through billing, whose stand-in stays unpaid, so both answer "not granted" (status 0, with no words of their
 * own, so the app shows its own). A wrong token is refused.
 */
package app.net.loopback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TaskEndpoints {
    public static final String SUBTITLE = "分享好歌领会员";
    /** The tasks the card lists, one line each. */
    public static final String[] LINES = {"分享一首DJ好歌给好友", "每天播放一首DJ歌曲"};
    public static final String CARD_TITLE = "和我一起听DJ劲爆嗨曲";
    public static final String CARD_SUBTITLE = "分享给好友，一起嗨起来";
    /** The tasks done, in order: {"userid": ..., "task": "share_callback" or "play_music"}. */
    public static final List<JSONObject> done = new CopyOnWriteArrayList<JSONObject>();

    /** The home head's card, as top_show's share_vip. */
    public static JSONObject card() throws JSONException {
        return new JSONObject().put("icon", "").put("list", new JSONArray(LINES)).put("subtitle", SUBTITLE);
    }

    /** The link a user shares: the activity page with the user as the inviter. */
    public static String link(long userId) {
        return "https://activity.example/share_vip/index.html?inviter=" + userId;
    }

    public static void install(final LoopbackServer server) {
        server.addEndpoint("/api/v1/task/share_check", call -> {
            LoopbackData.User user = ProfileEndpoints.user(server, call);
            if (user == null) {
                return LoopbackServer.Reply.error(AccountEndpoints.ERR_BAD_TOKEN, "session expired");
            }
            return LoopbackServer.Reply.ok(new JSONObject().put("status", 1)
                    .put("title", CARD_TITLE).put("sub_title", CARD_SUBTITLE).put("url", link(user.userId)));
        });
        for (final String task : new String[] {"share_callback", "play_music"}) {
            server.addEndpoint("/api/v1/task/" + task, call -> {
                LoopbackData.User user = ProfileEndpoints.user(server, call);
                if (user == null) {
                    return LoopbackServer.Reply.error(AccountEndpoints.ERR_BAD_TOKEN, "session expired");
                }
                done.add(new JSONObject().put("userid", user.userId).put("task", task));
                return LoopbackServer.Reply.ok(new JSONObject().put("status", 0));
            });
        }
    }
}
