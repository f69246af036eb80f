/*
 * Stands for the app backend's upload services (part of the loopback replacement server, see LoopbackServer): the
 * categories a song is filed under (tag_all), whether the user has bound a mobile number (get_bind), the file store's upload authorization, its one-request upload (covers)
 * and its multipart upload (initiate, part number, parts, complete: the parts are joined into the stored file), and
 * the user's shared songs (ugc upload stores one, with its song id and, put on the song tracker, its file's hash, so
 * that it plays; ugc list pages through them; ugc del takes the user's own off the
 * shared songs and so off "我上传的共享嗨曲", and off every user's liked ones), the liked shared songs (ugc collect,
 * status 1, puts shared songs, FeedEndpoints', in the user's "我喜欢的共享嗨曲", LoopbackData.User.likedShares; any
 * other status takes them out), and the stored files at their address (FILES: a song's cover is answered as one). A
 * request whose user token or authorization the server doesn't know, a song whose file isn't stored, or a shared song
 * unknown (or, to delete, another user's) gets the backend's error envelope.
 */
package app.net.loopback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class UploadEndpoints {
    public static final String UPLOAD_HOST = "upload.service.example";
    public static final int ERR_TOKEN = 20018;
    public static final int ERR_AUTH = 20020;
    public static final int ERR_NO_FILE = 20030;
    public static final int ERR_NO_SONG = 20031;
    /** Where the stored files are served, each at its name. */
    public static final String FILES = "/ugc/file/";

    /** Files the store holds, by their name (the file's hash, as the app names it). */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    /** Authorizations handed out, each with the user it was given to. */
    public static final Map<String, Long> authorizations = new ConcurrentHashMap<String, Long>();
    /** A multipart upload in progress: the file's name, the parts received in order and the last part number. */
    static class Multipart {
        final String name;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int partNumber;

        Multipart(String name) {
            this.name = name;
        }
    }

    public static final Map<Long, Multipart> multiparts = new ConcurrentHashMap<Long, Multipart>();
    /** Shared songs, newest last. */
    public static final List<JSONObject> songs = new CopyOnWriteArrayList<JSONObject>();
    private static final AtomicLong ids = new AtomicLong(5000);

    public static JSONObject tag(int id, int parentId, String name) throws JSONException {
        return new JSONObject().put("tag_id", id).put("parent_id", parentId).put("tag_name", name);
    }

    /** The categories: two parents with two sub-tags each. */
    public static JSONArray tags() throws JSONException {
        JSONArray all = new JSONArray();
        all.put(tag(1, -1, "风格").put("son", new JSONArray().put(tag(11, 1, "电音")).put(tag(12, 1, "慢摇"))));
        all.put(tag(2, -1, "场景").put("son", new JSONArray().put(tag(21, 2, "派对")).put(tag(22, 2, "驾车"))));
        return all;
    }

    /** The user the call's userid and token name, when the server knows that session. */
    static LoopbackData.User user(LoopbackServer server, LoopbackServer.Call call) {
        String id = call.param("userid");
        String token = call.param("token");
        return id == null || token == null ? null : server.data.findByToken(Long.parseLong(id), token);
    }

    /** The uploaded song of the id, or null. */
    static JSONObject upload(String id) {
        for (JSONObject song : songs) {
            if (song.optString("id").equals(id)) {
                return song;
            }
        }
        return null;
    }

    /** The user's uploads, oldest first. */
    static List<JSONObject> uploads(long userId) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject song : songs) {
            if (song.optLong("userid") == userId) {
                found.add(song);
            }
        }
        return found;
    }

    static LoopbackServer.Reply stored(String name) throws JSONException {
        return LoopbackServer.Reply.ok(new JSONObject().put("x-bss-filename", name).put("x-bss-hash", name));
    }

    public static void install(final LoopbackServer server) {
        server.addEndpoint("/api/v1/tag_all", call -> LoopbackServer.Reply.ok(tags()));
        // whether the user has a mobile number bound (asked before an upload)
        LoopbackServer.Endpoint bind = call -> {
            LoopbackData.User user = server.data.users.get(call.json().optLong("userid"));
            if (user == null) {
                return LoopbackServer.Reply.error(ERR_TOKEN, "user unknown");
            }
            return LoopbackServer.Reply.ok(new JSONObject().put("bindmobile", user.mobile == null || user.mobile.isEmpty() ? 0 : 1));
        };
        server.addEndpoint("/v4/get_bind", bind);
        server.addEndpoint("/v4/get_bind/", bind);
        server.addEndpoint("/bsstrackercdngz/v1/upload/auth", call -> {
            LoopbackData.User user = user(server, call);
            if (user == null) {
                return LoopbackServer.Reply.error(ERR_TOKEN, "token invalid");
            }
            String authorization = UUID.randomUUID().toString();
            authorizations.put(authorization, user.userId);
            return LoopbackServer.Reply.ok(new JSONObject().put("authorization", authorization));
        });
        server.addEndpoint("/v3/upload", call -> {
            if (!authorizations.containsKey(String.valueOf(call.param("authorization")))) {
                return LoopbackServer.Reply.error(ERR_AUTH, "authorization invalid");
            }
            String name = call.param("filename") + "." + call.param("extendname");
            files.put(name, call.bytes);
            return stored(name);
        });
        server.addEndpoint("/v3/multipart/initiate", call -> {
            if (!authorizations.containsKey(String.valueOf(call.headers.get("authorization")))) {
                return LoopbackServer.Reply.error(ERR_AUTH, "authorization invalid");
            }
            String name = call.param("filename");
            JSONObject data = new JSONObject().put("x-bss-filename", name).put("external_host", UPLOAD_HOST);
            if (files.containsKey(name)) {
                return LoopbackServer.Reply.ok(data.put("upload_id", 0)); // already stored: nothing to send
            }
            long id = ids.incrementAndGet();
            multiparts.put(id, new Multipart(name));
            return LoopbackServer.Reply.ok(data.put("upload_id", id));
        });
        server.addEndpoint("/v2/multipart/query/partnumber", call -> part(call, false));
        server.addEndpoint("/v3/multipart/upload", call -> part(call, true));
        server.addEndpoint("/v3/multipart/complete", call -> {
            Multipart upload = multiparts.remove(Long.parseLong(call.param("upload_id")));
            if (upload == null) {
                return LoopbackServer.Reply.error(ERR_NO_FILE, "upload not found");
            }
            files.put(upload.name, upload.bytes.toByteArray());
            return stored(upload.name);
        });
        server.addEndpoint("/api/v1/ugc/upload", call -> {
            LoopbackData.User user = user(server, call);
            if (user == null) {
                return LoopbackServer.Reply.error(ERR_TOKEN, "token invalid");
            }
            JSONObject body = call.json();
            String cover = body.optString("cover"); // empty when the user picked none
            if (!files.containsKey(body.optString("filename")) || !cover.isEmpty() && !files.containsKey(cover)) {
                return LoopbackServer.Reply.error(ERR_NO_FILE, "文件不存在");
            }
            long id = ids.incrementAndGet(); // also the share's songid, its mix id in the app (a row's play state, collect, delete)
            songs.add(new JSONObject().put("id", id).put("songid", id).put("status", 1).put("userid", user.userId)
                    .put("uploader", user.nickName).put("songname", body.optString("songname"))
                    .put("singername", body.optString("singername")).put("cover", cover.isEmpty() ? "" : "http://" + UPLOAD_HOST + FILES + cover)
                    .put("timelength", body.optString("timelength")).put("tag_id", body.optString("tag_id"))
                    .put("hash", body.optString("filename")) // the stored file, named by its hash, is put on the song tracker
                    .put("filename", body.optString("filename")));
            TrackerEndpoints.addSong(body.optString("filename"), "mp3", 128000, files.get(body.optString("filename")));
            return LoopbackServer.Reply.ok(new JSONObject());
        });
        server.addEndpoint("/api/v1/ugc/list", call -> {
            LoopbackData.User user = user(server, call);
            if (user == null) {
                return LoopbackServer.Reply.error(ERR_TOKEN, "token invalid");
            }
            int page = Math.max(1, Integer.parseInt(call.param("page")));
            int size = Integer.parseInt(call.param("pagesize"));
            JSONArray list = new JSONArray();
            int skip = (page - 1) * size;
            for (int i = songs.size() - 1; i >= 0 && list.length() < size; i--) {
                if (songs.get(i).optLong("userid") == user.userId && skip-- <= 0) {
                    list.put(songs.get(i));
                }
            }
            return LoopbackServer.Reply.ok(list);
        });
        server.addEndpoint("/api/v1/ugc/del", call -> {
            LoopbackData.User user = user(server, call);
            if (user == null) {
                return LoopbackServer.Reply.error(ERR_TOKEN, "token invalid");
            }
            List<JSONObject> gone = new ArrayList<JSONObject>();
            for (String id : String.valueOf(call.param("songid")).split(",")) {
                JSONObject song = upload(id.trim());
                if (song == null || song.optLong("userid") != user.userId) {
                    return LoopbackServer.Reply.error(ERR_NO_SONG, "歌曲不存在");
                }
                gone.add(song);
            }
            songs.removeAll(gone);
            for (LoopbackData.User each : server.data.users.values()) {
                for (JSONObject song : gone) {
                    each.likedShares.remove(song.optLong("id"));
                }
            }
            return LoopbackServer.Reply.ok(new JSONObject());
        });
        server.addEndpoint("/api/v1/ugc/collect", call -> {
            LoopbackData.User user = user(server, call);
            if (user == null) {
                return LoopbackServer.Reply.error(ERR_TOKEN, "token invalid");
            }
            List<Long> asked = new ArrayList<Long>();
            for (String id : String.valueOf(call.param("songids")).split(",")) {
                if (!FeedEndpoints.isShared(TagEndpoints.parseLong(id.trim()))) {
                    return LoopbackServer.Reply.error(ERR_NO_SONG, "歌曲不存在");
                }
                asked.add(TagEndpoints.parseLong(id.trim()));
            }
            for (Long id : asked) {
                user.likedShares.remove(id);
                if ("1".equals(call.param("status"))) {
                    user.likedShares.add(id);
                }
            }
            return LoopbackServer.Reply.ok(new JSONObject());
        });
        server.addEndpoint(FILES, call -> {
            String name = call.path.substring(FILES.length());
            String type = java.net.URLConnection.guessContentTypeFromName(name);
            return files.containsKey(name) ? new LoopbackServer.Reply(200, type == null ? "application/octet-stream" : type, files.get(name))
                    : LoopbackServer.Reply.status(404);
        });
    }

    /** The part number an upload has reached; with a body, that part is stored first (parts come in order). */
    static LoopbackServer.Reply part(LoopbackServer.Call call, boolean store) throws JSONException {
        Multipart upload = multiparts.get(Long.parseLong(call.param("upload_id")));
        if (upload == null) {
            return LoopbackServer.Reply.error(ERR_NO_FILE, "upload not found");
        }
        synchronized (upload) {
            if (store) {
                upload.bytes.write(call.bytes, 0, call.bytes.length);
                upload.partNumber = Integer.parseInt(call.param("partnumber"));
            }
            return LoopbackServer.Reply.ok(new JSONObject().put("partnumber", upload.partNumber)
                    .put("total_length", upload.bytes.size()));
        }
    }
}
