/*
 * Stands for the app backend's short videos (part of the loopback replacement server, see LoopbackServer): the video
 * list (POST v1/video, page by page and pagesize, each video marked liked for the user who liked it), likes
 * (v1/video_like: status 1 likes, 0 takes the like back; a request without a valid session is refused), the player
 * page's background videos (v1/player_video) and the video files themselves (VIDEO_HOST/v1/video_file/<id>.mp4).
 */
package app.net.loopback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class VideoEndpoints {
    public static final String VIDEO_HOST = "video.service.example";
    /** Videos: id, title, singer, category id, remark. */
    static final String[][] VIDEOS = {
            {"v301", "夜店热舞", "DJ阿福", "40", "跟着节奏一起摇"},
            {"v302", "慢摇女神", "DJ小鱼", "36", ""},
            {"v303", "街舞动作教学", "DJ阿福", "38", "三分钟学会"},
    };

    public static void install(final LoopbackServer server) {
        final Map<String, Set<Long>> likes = new ConcurrentHashMap<String, Set<Long>>();
        server.addEndpoint("/api/v1/video", call -> {
            long userId = TagEndpoints.parseLong(call.param("userid"));
            List<Object> list = new ArrayList<Object>();
            for (String[] video : VIDEOS) {
                Set<Long> likers = likes.getOrDefault(video[0], java.util.Collections.emptySet());
                list.add(new JSONObject().put("video_id", video[0]).put("title", video[1]).put("nickname", video[2])
                        .put("cid", video[3]).put("remark", video[4]).put("url", url(video[0])).put("cover_url", "")
                        .put("avatar", "").put("status", 1).put("like_cnt", likers.size()).put("is_like", likers.contains(userId) ? 1 : 0));
            }
            return LoopbackServer.Reply.ok(SearchEndpoints.page(list, call));
        });
        server.addEndpoint("/api/v1/video_like", call -> {
            LoopbackData.User user = UploadEndpoints.user(server, call);
            if (user == null) {
                return LoopbackServer.Reply.error(AccountEndpoints.ERR_BAD_TOKEN, "session expired");
            }
            Set<Long> likers = likes.computeIfAbsent(call.param("video_id"), id -> ConcurrentHashMap.newKeySet());
            if ("1".equals(call.param("status"))) {
                likers.add(user.userId);
            } else {
                likers.remove(user.userId);
            }
            return LoopbackServer.Reply.ok(String.valueOf(likers.size()));
        });
        server.addEndpoint("/api/v1/player_video", call -> {
            JSONArray list = new JSONArray();
            for (String[] video : VIDEOS) {
                list.put(new JSONObject().put("hash", video[0]).put("url", url(video[0])));
            }
            return LoopbackServer.Reply.ok(list);
        });
        server.addEndpoint("/v1/video_file/", call -> {
            String name = call.path.substring(call.path.lastIndexOf('/') + 1);
            for (String[] video : VIDEOS) {
                if (name.equals(video[0] + ".mp4")) {
                    return new LoopbackServer.Reply(200, "video/mp4", video[0].getBytes(java.nio.charset.StandardCharsets.UTF_8));
                }
            }
            return LoopbackServer.Reply.status(404);
        });
    }

    static String url(String id) {
        return "https://" + VIDEO_HOST + "/v1/video_file/" + id + ".mp4";
    }
}
