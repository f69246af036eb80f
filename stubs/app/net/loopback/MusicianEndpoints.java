/*
 * Stands for the app backend's musicians (part of the loopback replacement server, see LoopbackServer): the home's
 * musician row (author_index), the musician list by page (author), a musician's page (author_info) and songs
 * (author_song: the catalogue's songs, RankEndpoints.SONGS, whose singer the musician is), and each signed-in user's
 * follows (author_follow, author_follow_list), kept in order. A follow needs a session; following what is already
 * followed (or unfollowing what isn't) is refused with the message the app's follow handler knows.
 */
package app.net.loopback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MusicianEndpoints {
    public static final int ERR_NO_AUTHOR = 20030;
    public static final int ERR_SAME_STATE = 20031;
    /** Musicians: id, name (the singer of their songs), intro, fans before any follow, listens. */
    static final String[][] MUSICIANS = {
            {"501", "DJ阿福", "舞曲制作人，专注慢摇与串烧。", "1200", "35000"},
            {"502", "DJ小鱼", "电音DJ，心跳慢摇的作者。出道十年，常驻城中各大夜店，擅长把流行金曲改编成节奏强烈的舞曲，每周五晚在电台直播新作。", "860", "21000"},
    };

    public static void install(final LoopbackServer server) {
        final LoopbackData data = server.data;
        final Map<Long, Set<Long>> follows = new ConcurrentHashMap<Long, Set<Long>>();
        server.addEndpoint("/api/v1/author_index", call -> {
            int size = Math.max(1, (int) TagEndpoints.parseLong(call.param("pagesize")));
            JSONArray list = new JSONArray();
            for (int i = 0; i < MUSICIANS.length && i < size; i++) {
                list.put(musician(MUSICIANS[i], follows, null));
            }
            return LoopbackServer.Reply.ok(list);
        });
        server.addEndpoint("/api/v1/author", call -> {
            Set<Long> mine = followed(data, call, follows);
            int page = Math.max(1, (int) TagEndpoints.parseLong(call.param("page")));
            int size = Math.max(1, (int) TagEndpoints.parseLong(call.param("pagesize")));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i < MUSICIANS.length && i < page * size; i++) {
                list.put(musician(MUSICIANS[i], follows, mine));
            }
            return LoopbackServer.Reply.ok(list);
        });
        server.addEndpoint("/api/v1/author_info", call -> {
            String[] musician = find(TagEndpoints.parseLong(call.param("author_id")));
            if (musician == null) {
                return LoopbackServer.Reply.error(ERR_NO_AUTHOR, "no such musician");
            }
            return LoopbackServer.Reply.ok(musician(musician, follows, followed(data, call, follows)));
        });
        server.addEndpoint("/api/v1/author_song", call -> {
            String[] musician = find(TagEndpoints.parseLong(call.param("author_id")));
            if (musician == null) {
                return LoopbackServer.Reply.error(ERR_NO_AUTHOR, "no such musician");
            }
            int page = Math.max(1, (int) TagEndpoints.parseLong(call.param("page")));
            int size = Math.max(1, (int) TagEndpoints.parseLong(call.param("pagesize")));
            JSONArray list = new JSONArray();
            int n = 0;
            for (int i = 0; i < RankEndpoints.SONGS.length; i++) {
                String[] song = RankEndpoints.SONGS[i];
                if (song[2].equals(musician[1]) && n++ >= (page - 1) * size && n <= page * size) {
                    list.put(new JSONObject().put("hash_128", song[0]).put("songname", song[1]).put("singername", song[2])
                            .put("timelength_128", Long.parseLong(song[3]) * 1000).put("filesize_128", Long.parseLong(song[3]) * 16000)
                            .put("mixsongid", 8000 + i).put("songid", 7000 + i));
                }
            }
            return LoopbackServer.Reply.ok(list);
        });
        server.addEndpoint("/api/v1/author_follow", call -> {
            LoopbackData.User user = data.findByToken(TagEndpoints.parseLong(call.param("userid")), call.param("token"));
            if (user == null) {
                return LoopbackServer.Reply.error(AccountEndpoints.ERR_BAD_TOKEN, "session expired");
            }
            long id = TagEndpoints.parseLong(call.param("author_id"));
            if (find(id) == null) {
                return LoopbackServer.Reply.error(ERR_NO_AUTHOR, "no such musician");
            }
            Set<Long> mine = follows.computeIfAbsent(user.userId, k -> new LinkedHashSet<Long>());
            synchronized (mine) {
                boolean changed = "1".equals(call.param("status")) ? mine.add(id) : mine.remove(id);
                if (!changed) {
                    return LoopbackServer.Reply.error(ERR_SAME_STATE, "当前已经是这个状态了");
                }
            }
            return LoopbackServer.Reply.ok(new JSONObject().put("author_id", id));
        });
        server.addEndpoint("/api/v1/author_follow_list", call -> {
            LoopbackData.User user = data.findByToken(TagEndpoints.parseLong(call.param("userid")), call.param("token"));
            if (user == null) {
                return LoopbackServer.Reply.error(AccountEndpoints.ERR_BAD_TOKEN, "session expired");
            }
            Set<Long> mine = followed(data, call, follows);
            JSONArray list = new JSONArray();
            synchronized (mine) {
                for (long id : mine) {
                    list.put(musician(find(id), follows, mine));
                }
            }
            return LoopbackServer.Reply.ok(list);
        });
    }

    /** The musician as the app reads it; followed by the user when their follows hold it; fans counted with follows. */
    private static JSONObject musician(String[] m, Map<Long, Set<Long>> follows, Set<Long> mine) throws org.json.JSONException {
        long id = Long.parseLong(m[0]);
        int fans = Integer.parseInt(m[3]);
        for (Set<Long> set : follows.values()) {
            fans += set.contains(id) ? 1 : 0;
        }
        int count = 0;
        String first = null;
        for (String[] song : RankEndpoints.SONGS) {
            if (song[2].equals(m[1])) {
                first = first == null ? song[1] : first;
                count++;
            }
        }
        return new JSONObject().put("author_id", id).put("author_name", m[1]).put("short_intro", m[2])
                .put("follow", mine != null && mine.contains(id) ? 1 : 0).put("fans", String.valueOf(fans))
                .put("listen_count", m[4]).put("audio_count", count).put("avatar", "").put("ivar_id", 0)
                .put("song_info", new JSONObject().put("songname", first).put("singername", m[1]));
    }

    /** The signed-in caller's follows; an empty set when signed out. */
    private static Set<Long> followed(LoopbackData data, LoopbackServer.Call call, Map<Long, Set<Long>> follows) {
        LoopbackData.User user = data.findByToken(TagEndpoints.parseLong(call.param("userid")), call.param("token"));
        return user == null ? new LinkedHashSet<Long>() : follows.computeIfAbsent(user.userId, k -> new LinkedHashSet<Long>());
    }

    private static String[] find(long id) {
        for (String[] m : MUSICIANS) {
            if (Long.parseLong(m[0]) == id) {
                return m;
            }
        }
        return null;
    }
}
