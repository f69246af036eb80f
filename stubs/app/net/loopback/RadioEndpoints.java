/*
 * Stands for the app backend's radio (part of the loopback replacement server, see LoopbackServer): the radio tab's
 * channels page by page (fm.service song_list_fmclass), each with up to songcount of its songs (the catalogue's,
 * RankEndpoints.SONGS, with their 320 and lossless hashes, empty where a song has none); the sheet tab's tags
 * (tag_collection: the style tags of TagEndpoints) and its recommended sheets page by page (specialrec.service
 * special_recommend: the catalogue's sheets, SearchEndpoints.SHEETS), and a tag's sheets page by page (pubsongs
 * get_lists_by_tagid; an unknown tag is refused). The remote config's channel-songs address
 * (listen.radiomodule.url.songlistoffset) points here, and drive mode's DJ radio asks the same (fm.service
 * app_song_list_offset): each channel asked gets size of its songs from its offset on.
 */
package app.net.loopback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RadioEndpoints {
    public static final String HOST = "radio.service.example";
    /** Channels: id, name, the songs' indexes in RankEndpoints.SONGS. */
    static final Object[][] CHANNELS = {
            {301, "慢摇电台", new int[]{1, 0}},
            {302, "串烧电台", new int[]{2, 0}},
            {1, "中文DJ", new int[]{2, 1}}, // drive mode's DJ radio (DjChannelHelper)
    };

    /** The sheets (SearchEndpoints.SHEETS, by index) under each style tag of TagEndpoints. */
    static final int[][] SHEET_TAGS = {{201, 0}, {202, 1}, {203, 0, 1}};

    /** A channel with up to count of its songs, as the radio (and the home feed's station row) gives it. */
    static JSONObject channel(Object[] channel, int count) throws org.json.JSONException {
        JSONArray songs = new JSONArray();
        int[] order = (int[]) channel[2];
        for (int i = 0; i < order.length && i < count; i++) {
            songs.put(song(order[i]));
        }
        return new JSONObject().put("fmid", channel[0]).put("fmname", channel[1]).put("fmtype", 2)
                .put("imgurl", "").put("banner", "").put("addtime", "2026-12-01").put("songlist", songs);
    }

    /** A catalogue song (RankEndpoints.SONGS, by index) as a channel gives it. */
    static JSONObject song(int index) throws org.json.JSONException {
        String[] song = RankEndpoints.SONGS[index];
        return new JSONObject().put("name", song[2] + " - " + song[1]).put("hash", song[0])
                .put("size", Long.parseLong(song[3]) * 16000).put("ext", "mp3")
                .put("time", Long.parseLong(song[3]) * 1000).put("bitrate", 128).put("album_audio_id", 8000 + index)
                .put("320hash", song[5]).put("320size", RankEndpoints.size320(song))
                .put("hash_flac", song[6]).put("filesize_flac", RankEndpoints.sizeFlac(song));
    }

    public static void install(final LoopbackServer server) {
        server.data.putConfig("listen.radiomodule.url.songlistoffset", "http://" + HOST + "/v1/songlistoffset");
        LoopbackServer.Endpoint channelSongs = call -> {
            JSONArray asked = call.json().optJSONArray("data"), answered = new JSONArray();
            for (int i = 0; asked != null && i < asked.length(); i++) {
                JSONObject ask = asked.getJSONObject(i);
                int[] order = new int[0]; // an unknown channel: no songs
                for (Object[] channel : CHANNELS) {
                    if (channel[0].equals(ask.optInt("fmid"))) {
                        order = (int[]) channel[2];
                    }
                }
                // offset: the 1-based place of the page's first song ("" or "-1": the first); the answer's is the next
                // page's, the first again once the channel's end is reached (a radio starts over)
                int from = Math.max(1, (int) TagEndpoints.parseLong(ask.optString("offset"))) - 1, size = Math.max(1, ask.optInt("size"));
                JSONArray songs = new JSONArray();
                for (int k = from; k < order.length && k < from + size; k++) {
                    songs.put(song(order[k]));
                }
                answered.put(new JSONObject().put("fmid", ask.optInt("fmid")).put("fmtype", ask.optInt("fmtype"))
                        .put("offset", String.valueOf(from + size < order.length ? from + size + 1 : 1)).put("songs", songs));
            }
            return LoopbackServer.Reply.json(new JSONObject().put("status", 1).put("error_code", 0).put("data", answered));
        };
        server.addEndpoint(HOST + "/v1/songlistoffset", channelSongs).addEndpoint("/fm.service/v1/app_song_list_offset", channelSongs);
        server.addEndpoint("/fm.service/v1/song_list_fmclass", call -> {
            int count = Math.max(0, (int) TagEndpoints.parseLong(call.param("songcount")));
            List<Object> channels = new ArrayList<Object>();
            for (Object[] channel : CHANNELS) {
                channels.add(channel(channel, count));
            }
            return LoopbackServer.Reply.json(new JSONObject().put("status", 1).put("error_code", 0)
                    .put("class_count", CHANNELS.length).put("data", SearchEndpoints.page(channels, call)));
        });
        server.addEndpoint("/api/v1/tag_collection", call -> {
            JSONArray tags = new JSONArray();
            Object[] styles = TagEndpoints.GROUPS[1];
            for (int i = 2; i + 1 < styles.length; i += 2) {
                tags.put(new JSONObject().put("tag_id", styles[i]).put("tag_name", styles[i + 1]).put("sort", i / 2).put("parent_id", -1));
            }
            return LoopbackServer.Reply.ok(tags);
        });
        server.addEndpoint("/pubsongs/v1/get_lists_by_tagid", call -> {
            long tag = TagEndpoints.parseLong(call.param("tag_id"));
            List<Object> sheets = new ArrayList<Object>();
            for (int[] tagged : SHEET_TAGS) {
                for (int i = 1; i < tagged.length && tagged[0] == tag; i++) {
                    Object[] sheet = SearchEndpoints.SHEETS[tagged[i]];
                    sheets.add(new JSONObject().put("collection_id", Long.parseLong((String) sheet[0])).put("type", 0)
                            .put("global_collection_id", sheet[0]).put("collection_name", sheet[1]).put("user_name", sheet[2])
                            .put("heat", sheet[3]).put("audio_total", ((int[]) sheet[4]).length).put("cover", ""));
                }
            }
            if (sheets.isEmpty()) {
                return LoopbackServer.Reply.error(AccountEndpoints.ERR_PARAMS, "no such tag");
            }
            return LoopbackServer.Reply.json(new JSONObject().put("status", 1).put("error_code", 0).put("total", sheets.size())
                    .put("data", SearchEndpoints.page(sheets, call)));
        });
        server.addEndpoint("/specialrec.service/special_recommend", call -> {
            List<Object> sheets = new ArrayList<Object>();
            for (Object[] sheet : SearchEndpoints.SHEETS) {
                sheets.add(new JSONObject().put("specialid", Long.parseLong((String) sheet[0])).put("global_collection_id", sheet[0])
                        .put("specialname", sheet[1]).put("nickname", sheet[2]).put("play_count", sheet[3]).put("imgurl", "")
                        .put("type", 6));
            }
            return LoopbackServer.Reply.ok(new JSONObject().put("session", "rec-" + call.param("page")).put("total", sheets.size())
                    .put("special_list", SearchEndpoints.page(sheets, call)));
        });
    }
}
