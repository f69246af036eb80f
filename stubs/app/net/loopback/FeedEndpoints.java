/*
 * Stands for the app backend's home feed and sheet pages (part of the loopback replacement server, see LoopbackServer):
 * the mixed feed (v2/mix_recommand: the catalogue's songs, RankEndpoints.SONGS, as type 0, the sheets,
 * SearchEndpoints.SHEETS, as type 1, then the feed's own further songs, MORE, at its end the first radio channel of
 * RadioEndpoints as type 2: 121 items, more than a page), a style tag's songs (mix_tag_song, the tags of
 * CategoryEndpoints), the songs listeners share (ugc/share: the seed shares, then those uploaded through
 * UploadEndpoints, newest first or most played first), and a sheet's details (pubsongs get_list_info) and songs
 * (get_other_list_file, a song's 320 and lossless files as its related goods), all page by page and pagesize; and the
 * hottest songs with their DJ versions (v1/hot). The catalogue's songs (each quality's file) and the feed's own are put
 * on the song tracker, so that they play. An unknown tag or sheet is refused.
 */
package app.net.loopback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FeedEndpoints {
    /** Songs listeners shared: index in RankEndpoints.SONGS, uploader, plays. */
    static final Object[][] SHARES = {{1, "小鱼爱DJ", 320L}, {0, "阿福的歌迷", 540L}};
    /** Whether a shared song has the id: a seed share's album audio id, or an upload's id (UploadEndpoints). */
    static boolean isShared(long id) throws org.json.JSONException {
        for (Object[] share : SHARES) {
            if (song((Integer) share[0]).optLong("album_audio_id") == id) {
                return true;
            }
        }
        return UploadEndpoints.upload(String.valueOf(id)) != null;
    }

    /** The hottest songs, hottest first: name, singer, their DJ versions (indexes in RankEndpoints.SONGS). */
    static final Object[][] HOT = {{"夜色", "林夕子", new int[]{0, 2}}, {"心跳", "陈小北", new int[]{1}}};
    /** The feed's further songs, after the catalogue's, in RankEndpoints.SONGS' columns. */
    static final String[][] MORE = new String[115][];

    static {
        for (int i = 0; i < MORE.length; i++) {
            MORE[i] = new String[]{String.format("FEED%028X", i + 1), "推荐舞曲" + (i + 1), "DJ推荐", String.valueOf(180 + i % 60),
                    "2026-12-01 08:00", "", ""};
        }
    }

    public static void install(final LoopbackServer server) {
        for (String[] song : RankEndpoints.SONGS) {
            TrackerEndpoints.addSong(song[0], "mp3", 128000, new byte[64 * 1024]);
            if (!song[5].isEmpty()) {
                TrackerEndpoints.addSong(song[5], "mp3", 320000, new byte[160 * 1024]);
            }
            if (!song[6].isEmpty()) {
                TrackerEndpoints.addSong(song[6], "flac", 1411000, new byte[700 * 1024]);
            }
        }
        for (String[] song : MORE) {
            TrackerEndpoints.addSong(song[0], "mp3", 128000, new byte[16 * 1024]);
        }
        server.addEndpoint("/api/v2/mix_recommand", call -> {
            List<Object> feed = new ArrayList<Object>();
            for (int i = 0; i < RankEndpoints.SONGS.length; i++) {
                feed.add(new JSONObject().put("type", 0).put("data", song(i)));
                if (i < SearchEndpoints.SHEETS.length) {
                    Object[] sheet = SearchEndpoints.SHEETS[i];
                    feed.add(new JSONObject().put("type", 1).put("data", new JSONObject().put("specialid", Integer.parseInt((String) sheet[0]))
                            .put("specialname", sheet[1]).put("nickname", sheet[2]).put("suid", suid(sheet))
                            .put("global_collection_id", gid(sheet)).put("songcount", ((int[]) sheet[4]).length)
                            .put("play_count", sheet[3]).put("intro", sheet[2] + "的精选").put("imgurl", "")));
                }
            }
            for (int i = 0; i < MORE.length; i++) {
                feed.add(new JSONObject().put("type", 0).put("data", song(MORE[i], 8100 + i)));
            }
            feed.add(new JSONObject().put("type", 2).put("data", RadioEndpoints.channel(RadioEndpoints.CHANNELS[0], Integer.MAX_VALUE)
                    .put("description", "不停歇的舞曲")));
            return LoopbackServer.Reply.ok(SearchEndpoints.page(feed, call));
        });
        server.addEndpoint("/api/v1/mix_tag_song", call -> {
            long tagId = TagEndpoints.parseLong(call.param("tag_id"));
            for (Object[] tag : CategoryEndpoints.TAG_SONGS) {
                if (((Integer) tag[0]).longValue() == tagId) {
                    List<Object> found = new ArrayList<Object>();
                    for (int index : (int[]) tag[1]) {
                        found.add(new JSONObject().put("type", 0).put("data", song(index)));
                    }
                    return LoopbackServer.Reply.ok(SearchEndpoints.page(found, call));
                }
            }
            return LoopbackServer.Reply.error(AccountEndpoints.ERR_PARAMS, "no such tag");
        });
        server.addEndpoint("/api/v1/hot", call -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < HOT.length; i++) {
                JSONArray versions = new JSONArray();
                for (int index : (int[]) HOT[i][2]) {
                    String[] song = RankEndpoints.SONGS[index];
                    versions.put(new JSONObject().put("songname", song[1]).put("singername", song[2]).put("hash_128", song[0])
                            .put("timelength_128", Long.parseLong(song[3]) * 1000).put("filesize_128", Long.parseLong(song[3]) * 16000)
                            .put("mixsongid", 8000 + index));
                }
                list.put(new JSONObject().put("songname", HOT[i][0]).put("singername", HOT[i][1]).put("index", i + 1)
                        .put("songid", 9000 + i).put("songlist", versions));
            }
            return LoopbackServer.Reply.json(new JSONObject().put("status", 1).put("error_code", 0).put("data", list).put("total", list.length())
                    .put("title", "全网最火歌曲DJ版").put("sub_title", "热歌的DJ版本").put("date", java.time.LocalDate.now() + " 更新").put("background_url", ""));
        });
        server.addEndpoint("/api/v1/ugc/share", call -> {
            List<JSONObject> shared = new ArrayList<JSONObject>();
            for (Object[] share : SHARES) {
                shared.add(song((Integer) share[0]).put("uploader", share[1]).put("play_count", share[2]).put("is_publish", 1));
            }
            shared.addAll(UploadEndpoints.songs);
            java.util.Collections.reverse(shared);
            if ("1".equals(call.param("sort"))) {
                shared.sort((a, b) -> Long.compare(b.optLong("play_count"), a.optLong("play_count")));
            }
            JSONObject json = new JSONObject().put("status", 1).put("error_code", 0).put("data", SearchEndpoints.page(new ArrayList<Object>(shared), call))
                    .put("title", "大家都在分享").put("sub_title", "听友上传的DJ").put("date", java.time.LocalDate.now().toString()).put("background_url", "");
            return LoopbackServer.Reply.json(json);
        });
        server.addEndpoint("gateway.service.example/pubsongs/v1/get_list_info", call -> {
            JSONArray asked = call.json().optJSONArray("data");
            JSONArray found = new JSONArray();
            for (int i = 0; asked != null && i < asked.length(); i++) {
                JSONObject entry = asked.getJSONObject(i);
                Object[] sheet = sheet(entry.optString("global_collection_id"), entry.optLong("specialid"));
                if (sheet == null) {
                    return LoopbackServer.Reply.error(PlaylistEndpoints.ERR_NO_LIST, "no such list");
                }
                found.put(new JSONObject().put("global_collection_id", gid(sheet)).put("name", sheet[1])
                        .put("specialid", Integer.parseInt((String) sheet[0])).put("intro", sheet[2] + "的精选").put("pic", "")
                        .put("list_create_userid", suid(sheet)).put("list_create_username", sheet[2])
                        .put("count", ((int[]) sheet[4]).length).put("list_create_listid", Integer.parseInt((String) sheet[0])));
            }
            return LoopbackServer.Reply.ok(found);
        });
        server.addEndpoint("pubsongscdn.service.example/v2/get_other_list_file", call -> {
            Object[] sheet = sheet(call.param("global_collection_id"), TagEndpoints.parseLong(call.param("specialid")));
            if (sheet == null) {
                return LoopbackServer.Reply.error(PlaylistEndpoints.ERR_NO_LIST, "no such list");
            }
            List<Object> files = new ArrayList<Object>();
            int[] order = (int[]) sheet[4];
            for (int i = 0; i < order.length; i++) {
                String[] song = RankEndpoints.SONGS[order[i]];
                files.add(new JSONObject().put("name", song[2] + " - " + song[1]).put("hash", song[0])
                        .put("mixsongid", 8000 + order[i]).put("audio_id", 7000 + order[i]).put("timelen", Long.parseLong(song[3]) * 1000)
                        .put("size", Long.parseLong(song[3]) * 16000).put("bitrate", 128).put("sort", i + 1)
                        .put("relate_goods", goods(song)));
            }
            return LoopbackServer.Reply.ok(new JSONObject().put("userid", suid(sheet)).put("listid", Integer.parseInt((String) sheet[0]))
                    .put("count", order.length).put("page", TagEndpoints.parseLong(call.param("page")))
                    .put("pagesize", TagEndpoints.parseLong(call.param("pagesize"))).put("info", SearchEndpoints.page(files, call)));
        });
    }

    /** A catalogue song as the feed gives it. */
    static JSONObject song(int index) throws org.json.JSONException {
        return song(RankEndpoints.SONGS[index], 8000 + index);
    }

    static JSONObject song(String[] song, int albumAudioId) throws org.json.JSONException {
        return new JSONObject().put("hash", song[0]).put("songname", song[1]).put("singername", song[2])
                .put("filename", song[2] + " - " + song[1]).put("duration", Long.parseLong(song[3]))
                .put("timelength", Long.parseLong(song[3]) * 1000).put("album_audio_id", albumAudioId)
                .put("hash_320", song[5]).put("filesize_320", RankEndpoints.size320(song))
                .put("hash_flac", song[6]).put("filesize_flac", RankEndpoints.sizeFlac(song));
    }

    /** A sheet song's higher qualities as related goods: level 4 its 320 file, level 5 its lossless one. */
    static JSONArray goods(String[] song) throws org.json.JSONException {
        JSONArray goods = new JSONArray();
        if (!song[5].isEmpty()) {
            goods.put(new JSONObject().put("level", 4).put("hash", song[5]).put("size", RankEndpoints.size320(song)));
        }
        if (!song[6].isEmpty()) {
            goods.put(new JSONObject().put("level", 5).put("hash", song[6]).put("size", RankEndpoints.sizeFlac(song)));
        }
        return goods;
    }

    static long suid(Object[] sheet) {
        return 60000L + Integer.parseInt((String) sheet[0]);
    }

    static String gid(Object[] sheet) {
        return "collection_3_" + suid(sheet) + "_" + sheet[0];
    }

    /** The sheet of the global collection id (or its bare id, as search gives it) or of the special id; null when none. */
    static Object[] sheet(String gid, long specialId) {
        for (Object[] sheet : SearchEndpoints.SHEETS) {
            if (gid(sheet).equals(gid) || sheet[0].equals(gid) || Long.parseLong((String) sheet[0]) == specialId) {
                return sheet;
            }
        }
        return null;
    }
}
