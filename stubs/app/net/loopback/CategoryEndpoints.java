/*
 * Stands for the app backend's category songs (part of the loopback replacement server, see LoopbackServer): the
 * catalogue's songs (RankEndpoints.SONGS) of a style tag (tag_audios by tag_ids), hottest first (sort 0) or newest
 * first (sort 1), page by page and pagesize; and the albums of songs (openapi kmr/v2/albums), one answer per asked
 * album in order. An unknown tag is refused.
 */
package app.net.loopback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CategoryEndpoints {
    /** Each style tag's songs (indexes in RankEndpoints.SONGS), hottest first. */
    static final Object[][] TAG_SONGS = {
            {201, new int[]{0, 2}}, {202, new int[]{1}}, {203, new int[]{2, 0}}, {301, new int[]{0, 1, 2}}, {302, new int[0]},
    };

    public static void install(final LoopbackServer server) {
        server.addEndpoint("/api/v1/tag_audios", call -> {
            int[] songs = null;
            for (Object[] tag : TAG_SONGS) {
                if (((Integer) tag[0]).longValue() == TagEndpoints.parseLong(call.param("tag_ids"))) {
                    songs = (int[]) tag[1];
                }
            }
            if (songs == null) {
                return LoopbackServer.Reply.error(AccountEndpoints.ERR_PARAMS, "no such tag");
            }
            List<Integer> order = new ArrayList<Integer>();
            for (int index : songs) {
                order.add(index);
            }
            if ("1".equals(call.param("sort"))) {
                order.sort((a, b) -> RankEndpoints.SONGS[b][4].compareTo(RankEndpoints.SONGS[a][4]));
            }
            List<Object> found = new ArrayList<Object>();
            for (int index : order) {
                String[] song = RankEndpoints.SONGS[index];
                found.add(new JSONObject().put("hash", song[0]).put("songname", song[1]).put("singername", song[2])
                        .put("filename", song[2] + " - " + song[1]).put("duration", Long.parseLong(song[3]))
                        .put("album_audio_id", 8000 + index));
            }
            JSONObject json = new JSONObject().put("status", 1).put("error_code", 0)
                    .put("data", SearchEndpoints.page(found, call)).put("total", found.size());
            return LoopbackServer.Reply.json(json);
        });
        server.addEndpoint("/kmr/v2/albums", call -> {
            JSONArray asked = call.json().optJSONArray("data");
            JSONArray albums = new JSONArray();
            for (int i = 0; asked != null && i < asked.length(); i++) {
                albums.put(new JSONObject().put("album_name", "").put("sizable_cover", "").put("category", 0));
            }
            return LoopbackServer.Reply.ok(albums);
        });
    }
}
