/*
 * Stands for the app backend's tag service (part of the loopback replacement server, see LoopbackServer): the scenes
 * and the style tags a listener picks from (POST /api/v1/classify, the signed-in user's own picks marked "selected",
 * a default pick for "default":1), and storing a signed-in user's picks (/api/v1/classify/modify). Unknown tag ids
 * and expired sessions are refused.
 */
package app.net.loopback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TagEndpoints {
    /** Tag groups: name, show type, then id/name pairs; the first group is the scenes. */
    static final Object[][] GROUPS = {
            {"场景", "image", 101, "开车", 102, "健身", 103, "夜店"},
            {"风格", "text", 201, "电音", 202, "慢摇", 203, "串烧"},
            {"语言", "text", 301, "华语", 302, "英文"},
    };
    /** The pick for listeners who made none: scene ids, then style ids. */
    static final List<Integer> DEFAULT_SCENE = Arrays.asList(101);
    static final List<Integer> DEFAULT_TAGS = Arrays.asList(201, 301);

    public static void install(final LoopbackServer server) {
        final Map<Long, List<List<Integer>>> picks = new ConcurrentHashMap<Long, List<List<Integer>>>();
        server.addEndpoint("/api/v1/classify", call -> {
            long userId = parseLong(call.param("userid"));
            List<List<Integer>> pick = picks.get(userId);
            if (!"1".equals(call.param("default")) && userId > 0
                    && server.data.findByToken(userId, call.param("token")) == null) {
                return LoopbackServer.Reply.error(AccountEndpoints.ERR_BAD_TOKEN, "session expired");
            }
            if (pick == null || "1".equals(call.param("default"))) {
                pick = Arrays.asList(DEFAULT_SCENE, DEFAULT_TAGS);
            }
            JSONArray tags = new JSONArray();
            for (int g = 1; g < GROUPS.length; g++) {
                tags.put(group(GROUPS[g], pick.get(1)));
            }
            return LoopbackServer.Reply.ok(new JSONObject().put("scene", group(GROUPS[0], pick.get(0))).put("tags", tags));
        });
        server.addEndpoint("/api/v1/classify/modify", call -> {
            long userId = parseLong(call.param("userid"));
            if (server.data.findByToken(userId, call.param("token")) == null) {
                return LoopbackServer.Reply.error(AccountEndpoints.ERR_BAD_TOKEN, "session expired");
            }
            List<Integer> scene = ids(call.param("scene"), true);
            List<Integer> tags = ids(call.param("tag_id"), false);
            if (scene == null || tags == null || scene.isEmpty() || tags.isEmpty()) {
                return LoopbackServer.Reply.error(AccountEndpoints.ERR_PARAMS, "unknown or missing tag");
            }
            picks.put(userId, Arrays.asList(scene, tags));
            return LoopbackServer.Reply.ok(new JSONObject().put("userid", userId));
        });
    }

    /** All tags by id, with their names. */
    static Map<Integer, String> names(boolean scenes) {
        Map<Integer, String> names = new LinkedHashMap<Integer, String>();
        for (int g = scenes ? 0 : 1; g < (scenes ? 1 : GROUPS.length); g++) {
            for (int i = 2; i < GROUPS[g].length; i += 2) {
                names.put((Integer) GROUPS[g][i], (String) GROUPS[g][i + 1]);
            }
        }
        return names;
    }

    private static JSONObject group(Object[] group, List<Integer> selected) throws org.json.JSONException {
        JSONArray list = new JSONArray();
        for (int i = 2; i < group.length; i += 2) {
            int index = selected.indexOf(group[i]);
            list.put(new JSONObject().put("tag_id", group[i]).put("tag_name", group[i + 1]).put("tag_icon", "")
                    .put("selected", index >= 0 ? 1 : 0).put("sort", index + 1));
        }
        return new JSONObject().put("tag_name", group[0]).put("show_type", group[1]).put("tag_list", list);
    }

    /** "3,7" as ids of known tags; null when one is unknown. */
    private static List<Integer> ids(String text, boolean scenes) {
        List<Integer> ids = new ArrayList<Integer>();
        for (String part : text == null ? new String[0] : text.split(",")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            int id = (int) parseLong(part.trim());
            if (!names(scenes).containsKey(id)) {
                return null;
            }
            ids.add(id);
        }
        return ids;
    }

    static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
