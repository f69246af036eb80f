/*
 * Stands for the app backend's home feed (part of the loopback replacement server, see LoopbackServer): the home
 * head's cards (top_show), whose chart card names the top three songs of the first chart's newest volume, and today's
 * picks (recommand): the catalogue's songs (RankEndpoints.SONGS), turned by one place each day, under today's date,
 * each with its duration as the m:ss text the rows show. Its shared songs' card (ugc_share) leads to FeedEndpoints'
 * ugc/share, its reward card (share_vip) is TaskEndpoints'.
 */
package app.net.loopback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;

public class HomeEndpoints {

    public static void install(final LoopbackServer server) {
        server.addEndpoint("/api/v1/top_show", call -> {
            Object[] newest = (Object[]) RankEndpoints.RANKS[0][1];
            JSONArray top = new JSONArray();
            for (int index : (int[]) newest[2]) {
                top.put(RankEndpoints.SONGS[index][1]);
            }
            return LoopbackServer.Reply.ok(new JSONObject()
                    .put("share_vip", TaskEndpoints.card())
                    .put("rank", new JSONObject().put("songlist", top).put("icon", "").put("periods", newest[1]))
                    .put("ugc_share", new JSONObject().put("title", "共享嗨曲").put("cover", "").put("cover_url", "").put("bg_url", ""))
                    .put("hot", new JSONObject().put("title", "全网最火歌曲DJ版").put("icon", ""))
                    .put("recommand", new JSONObject().put("title", "今日推荐").put("date", LocalDate.now().toString().substring(5))
                            .put("img", "").put("bg_url", "")));
        });
        server.addEndpoint("/api/v1/recommand", call -> {
            String[][] songs = RankEndpoints.SONGS;
            int turn = LocalDate.now().getDayOfYear() % songs.length;
            JSONArray list = new JSONArray();
            for (int i = 0; i < songs.length; i++) {
                String[] song = songs[(turn + i) % songs.length];
                list.put(new JSONObject().put("hash", song[0]).put("songname", song[1]).put("singername", song[2])
                        .put("filename", song[2] + " - " + song[1]).put("duration", String.format("%02d:%02d", Long.parseLong(song[3]) / 60, Long.parseLong(song[3]) % 60))
                        .put("album_audio_id", 8000 + (turn + i) % songs.length).put("describe", "今日为你推荐"));
            }
            JSONObject json = new JSONObject().put("status", 1).put("error_code", 0).put("data", list)
                    .put("title", "今日推荐").put("subtitle", "根据你的口味每日更新").put("datetime", LocalDate.now().toString());
            return LoopbackServer.Reply.json(json);
        });
    }
}
