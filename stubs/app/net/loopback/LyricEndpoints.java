/*
 * Stands for the app backend's lyric service (part of the loopback replacement server, see LoopbackServer): a search by
 * the song's hash or by a keyword of its name answers the matching lyrics' ids and access keys; a download by id and
 * access key answers the lyric file's text. The remote config's lyric search and download addresses point here.
 */
package app.net.loopback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LyricEndpoints {
    public static final String HOST = "lyrics.service.example";
    public static final int ERR_NOT_FOUND = 20010;

    /** One lyric the service holds: the song's hash and name, and the lyric file's text. */
    public static class Lyric {
        public final String id;
        public final String accessKey;
        public final String hash;
        public final String name;
        public final String content;

        Lyric(String id, String hash, String name, String content) {
            this.id = id;
            this.accessKey = Integer.toHexString((id + hash).hashCode());
            this.hash = hash.toUpperCase(Locale.ROOT);
            this.name = name;
            this.content = content;
        }
    }

    public static final List<Lyric> lyrics = new CopyOnWriteArrayList<Lyric>();

    static {
        lyrics.add(new Lyric("7001", "0000000000000000000000000000abc0", "DJ Fan 0 - Night Mix",
                "[00:00.50]Night Mix\n[00:02.00]lights down low\n[00:04.00]the bass comes in\n[00:06.00]we dance till dawn\n"));
        lyrics.add(new Lyric("7002", "5d6e7f805d6e7f805d6e7f805d6e7f80", "DJ Lee - Summer Breeze",
                "[00:01.00]Summer Breeze\n[00:03.00]waves on the shore\n"));
        lyrics.add(new Lyric("7003", "6e7f80916e7f80916e7f80916e7f8091", "DJ Lee - Night Drive",
                "[00:01.00]Night Drive\n[00:03.00]empty roads\n"));
        lyrics.add(new Lyric("7004", "34df617a1b2c3d4e5f6a7b8c9d0e1f2", "Night Drive Crew - Neon Road",
                "[00:00.50]Neon Road\n[00:02.00]city lights\n[00:04.00]on the road\n[00:06.00]neon glow\n[00:08.00]all night long\n"));
    }

    public static void install(final LoopbackServer server) {
        server.data.putConfig("listen.lyricmodule.url.search_v1", "http://" + HOST + "/search");
        server.data.putConfig("listen.lyricmodule.url.download", "http://" + HOST + "/download");
        server.addEndpoint(HOST + "/search", call -> {
            String hash = call.param("hash");
            String keyword = call.param("keyword");
            JSONArray candidates = new JSONArray();
            for (Lyric lyric : lyrics) {
                boolean byHash = hash != null && lyric.hash.equalsIgnoreCase(hash);
                boolean byName = keyword != null && !keyword.trim().isEmpty()
                        && lyric.name.toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT));
                if (byHash || byName) {
                    candidates.put(new JSONObject().put("id", lyric.id).put("accesskey", lyric.accessKey)
                            .put("song", lyric.name));
                }
            }
            return LoopbackServer.Reply.ok(new JSONObject().put("candidates", candidates));
        });
        server.addEndpoint(HOST + "/download", call -> {
            for (Lyric lyric : lyrics) {
                if (lyric.id.equals(call.param("id")) && lyric.accessKey.equals(call.param("accesskey"))) {
                    return LoopbackServer.Reply.ok(new JSONObject().put("fmt", "lrc").put("content", lyric.content));
                }
            }
            return LoopbackServer.Reply.error(ERR_NOT_FOUND, "lyric not found");
        });
    }
}
