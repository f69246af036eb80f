/*
 * Stands for the app backend's search (part of the loopback replacement server, see LoopbackServer): the catalogue's
 * songs (RankEndpoints.SONGS) and sheets found by a keyword in their name or their singer's / author's name, page by
 * page and pagesize (djsongsearch dj_song, dj_special; a song free, as the other endpoints serve it, with its 320 and
 * lossless files), and the tags a search page offers (search_tag, the style tags of TagEndpoints). An empty keyword is
 * refused.
 */
package app.net.loopback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchEndpoints {
    public static final String HOST = "djsongsearch.musicapp.example";
    /** Sheets: id, name, author, play count, the songs' indexes in RankEndpoints.SONGS. */
    static final Object[][] SHEETS = {
            {"9101", "夜店DJ精选", "DJ阿福", 120000L, new int[]{0, 2}},
            {"9102", "慢摇串烧合集", "DJ小鱼", 86000L, new int[]{1, 2}},
    };

    public static void install(final LoopbackServer server) {
        server.addEndpoint(HOST + "/v1/search/dj_song", call -> {
            String keyword = call.param("keyword");
            if (keyword == null || keyword.trim().isEmpty()) {
                return LoopbackServer.Reply.error(AccountEndpoints.ERR_PARAMS, "keyword missing");
            }
            List<Object> found = new ArrayList<Object>();
            for (int i = 0; i < RankEndpoints.SONGS.length; i++) {
                String[] song = RankEndpoints.SONGS[i];
                if (song[1].contains(keyword) || song[2].contains(keyword)) {
                    found.add(new JSONObject().put("hash", song[0]).put("song_name", song[1]).put("singer_name", song[2])
                            .put("album_audio_id", 8000 + i).put("duration", Long.parseLong(song[3]) * 1000)
                            .put("filesize", Long.parseLong(song[3]) * 16000).put("privilege", 0).put("encrypt_file", 0)
                            .put("hash_320", song[5]).put("filesize_320", RankEndpoints.size320(song))
                            .put("hash_flac", song[6]).put("filesize_flac", RankEndpoints.sizeFlac(song)));
                }
            }
            return LoopbackServer.Reply.ok(new JSONObject().put("lists", page(found, call)));
        });
        server.addEndpoint(HOST + "/v1/search/dj_special", call -> {
            String keyword = call.param("keyword");
            if (keyword == null || keyword.trim().isEmpty()) {
                return LoopbackServer.Reply.error(AccountEndpoints.ERR_PARAMS, "keyword missing");
            }
            List<Object> found = new ArrayList<Object>();
            for (Object[] sheet : SHEETS) {
                if (((String) sheet[1]).contains(keyword) || ((String) sheet[2]).contains(keyword)) {
                    found.add(new JSONObject().put("gid", sheet[0]).put("special_name", sheet[1]).put("nickname", sheet[2])
                            .put("play_count", sheet[3]).put("song_count", ((int[]) sheet[4]).length).put("img", ""));
                }
            }
            return LoopbackServer.Reply.ok(new JSONObject().put("lists", page(found, call)));
        });
        server.addEndpoint("/api/v1/search_tag", call -> {
            JSONArray tags = new JSONArray();
            for (Map.Entry<Integer, String> tag : TagEndpoints.names(false).entrySet()) {
                tags.put(new JSONObject().put("tag_id", String.valueOf(tag.getKey())).put("tag_name", tag.getValue()).put("img_url", ""));
            }
            return LoopbackServer.Reply.ok(tags);
        });
    }

    /** The page asked for (page from 1, pagesize) of the found items. */
    static JSONArray page(List<Object> found, LoopbackServer.Call call) {
        int page = Math.max(1, (int) TagEndpoints.parseLong(call.param("page")));
        int size = Math.max(1, (int) TagEndpoints.parseLong(call.param("pagesize")));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            list.put(found.get(i));
        }
        return list;
    }
}
