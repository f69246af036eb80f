/*
 * Stands for the app backend's sound effect index (part of the loopback replacement server, see LoopbackServer): the
 * official effects with their use, comment and share counts, and the totals of the effect groups. The remote config's
 * sound index address (listen.utilmodule.sound.index) points here.
 */
package app.net.loopback;

import org.json.JSONArray;
import org.json.JSONObject;

public class SoundEffectEndpoints {
    public static final String HOST = "sound.service.example";

    /** id, name, comment id, uses, comments, shares */
    static final Object[][] EFFECTS = {
            {1, "Original", "", 52000L, 310L, 45L},
            {2, "Surround", "", 41000L, 220L, 30L},
            {3, "Bass boost", "", 38000L, 180L, 21L},
    };

    public static void install(final LoopbackServer server) {
        server.data.putConfig("listen.utilmodule.sound.index", "http://" + HOST + "/v1/sound/index");
        server.addEndpoint(HOST + "/v1/sound/index", call -> {
            JSONArray sound = new JSONArray();
            for (Object[] e : EFFECTS) {
                sound.put(new JSONObject().put("id", e[0]).put("name", e[1]).put("comment_id", e[2])
                        .put("user_count", e[3]).put("comment_count", e[4]).put("share_count", e[5]));
            }
            JSONObject data = new JSONObject().put("sound", sound)
                    .put("more", new JSONObject().put("total", 12).put("sound_tuner_count", 4))
                    .put("total", new JSONObject().put("earphone", 3).put("official_earphone", 2));
            return LoopbackServer.Reply.json(new JSONObject().put("status", 1).put("errcode", 0).put("data", data));
        });
    }
}
