/*
 * Stands for the app backend's charts (part of the loopback replacement server, see LoopbackServer):
 * the songs of the catalogue (two with 320 and lossless files as well), each chart's volumes (rank/vol by the chart's
 * id), a volume's songs by page and pagesize (rank/audio). Unknown charts and volumes are refused.
 */
package app.net.loopback;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankEndpoints {
    public static final int ERR_NO_RANK = 20010;
    /** The catalogue's songs: hash, name, singer, duration in seconds, add time, 320 hash, lossless hash ("" when none). */
    static final String[][] SONGS = {
            {"A1B2C3D4E5F60718293A4B5C6D7E8F90", "夜色DJ版", "DJ阿福", "215", "2026-12-14 10:00",
                    "A1B2C3D4E5F60718293A4B5C6D7E0320", "A1B2C3D4E5F60718293A4B5C6D7EF1AC"},
            {"0F1E2D3C4B5A69788796A5B4C3D2E1F0", "心跳慢摇", "DJ小鱼", "198", "2026-12-13 09:30", "", ""},
            {"112233445566778899AABBCCDDEEFF00", "串烧舞曲", "DJ阿福", "240", "2026-12-12 20:15",
                    "112233445566778899AABBCCDDEE0320", "112233445566778899AABBCCDDEEF1AC"},
    };
    /** Charts: id, then volumes (id, title, the songs' indexes in chart order). */
    static final Object[][] RANKS = {
            {24971, new Object[]{901, "第51期", new int[]{1, 0, 2}}, new Object[]{900, "第50期", new int[]{0, 2}}},
            {33160, new Object[]{911, "第12期", new int[]{2, 1}}, new Object[]{910, "第11期", new int[]{1}}},
    };

    public static void install(final LoopbackServer server) {
        server.addEndpoint("/mobileservice/api/v5/rank/vol", call -> {
            Object[] rank = rank((int) TagEndpoints.parseLong(call.param("rankid")));
            if (rank == null) {
                return LoopbackServer.Reply.error(ERR_NO_RANK, "no such rank");
            }
            JSONArray vols = new JSONArray();
            for (int i = 1; i < rank.length; i++) {
                Object[] vol = (Object[]) rank[i];
                vols.put(new JSONObject().put("volid", vol[0]).put("volname", vol[1]).put("voltitle", vol[1]));
            }
            JSONArray info = new JSONArray().put(new JSONObject().put("year", 2026).put("vols", vols));
            return LoopbackServer.Reply.ok(new JSONObject().put("info", info).put("timestamp", System.currentTimeMillis()));
        });
        server.addEndpoint("/openapi/kmr/v2/rank/audio", call -> {
            Object[] vol = vol((int) TagEndpoints.parseLong(call.param("rank_id")));
            if (vol == null) {
                return LoopbackServer.Reply.error(ERR_NO_RANK, "no such volume");
            }
            int[] order = (int[]) vol[2];
            int page = Math.max(1, (int) TagEndpoints.parseLong(call.param("page")));
            int size = Math.max(1, (int) TagEndpoints.parseLong(call.param("pagesize")));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i < order.length && i < page * size; i++) {
                list.put(song(SONGS[order[i]], order[i], i + 1));
            }
            return LoopbackServer.Reply.ok(new JSONObject().put("songlist", list).put("total", order.length));
        });
    }

    /** A song as the charts give it. */
    static JSONObject song(String[] song, int index, int sort) throws org.json.JSONException {
        return new JSONObject().put("audio_id", 7000 + index).put("album_audio_id", 8000 + index).put("album_id", 0)
                .put("album_info", new JSONObject().put("album_name", song[1]).put("sizable_cover", ""))
                .put("audio_info", new JSONObject().put("hash_128", song[0]).put("duration_128", Long.parseLong(song[3]) * 1000)
                        .put("filesize_128", Long.parseLong(song[3]) * 16000).put("hash_320", song[5]).put("filesize_320", size320(song))
                        .put("hash_flac", song[6]).put("filesize_flac", sizeFlac(song)))
                .put("business", new JSONObject().put("filename", song[2] + " - " + song[1]).put("addtime", song[4]).put("sort", sort));
    }

    /** The size of the song's 320 file, 0 when it has none. */
    static long size320(String[] song) {
        return song[5].isEmpty() ? 0 : Long.parseLong(song[3]) * 40000;
    }

    /** The size of the song's lossless file, 0 when it has none. */
    static long sizeFlac(String[] song) {
        return song[6].isEmpty() ? 0 : Long.parseLong(song[3]) * 100000;
    }

    private static Object[] rank(int id) {
        for (Object[] rank : RANKS) {
            if ((Integer) rank[0] == id) {
                return rank;
            }
        }
        return null;
    }

    private static Object[] vol(int id) {
        for (Object[] rank : RANKS) {
            for (int i = 1; i < rank.length; i++) {
                if ((Integer) ((Object[]) rank[i])[0] == id) {
                    return (Object[]) rank[i];
                }
            }
        }
        return null;
    }
}
