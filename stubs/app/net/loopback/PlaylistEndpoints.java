/*
 * Stands for the app backend's playlist services (part of the loopback replacement server, see LoopbackServer): the
 * cloud lists ("cloudlist.service", platform 0, where the "我喜欢" list lives), the DJ app's own lists ("collectlist",
 * platform 1: lists made by the user and lists collected from other users, here or on the sheet pages of
 * FeedEndpoints, with their songs) and the mix collections
 * ("/api/v1/collection_list", where every user also has the two collections of shared songs, "我喜欢的共享嗨曲" of
 * those liked and "我上传的共享嗨曲" of those uploaded, each counting its songs as UploadEndpoints keeps them). Over its
 * own seed data: lists are created, renamed, deleted, songs added and removed, each change raising the list's and the
 * user's versions; creating a list under a name the user has answers that list.
 * A request without a valid session, an empty name, a rename to a taken name, or an unknown list is refused. A token
 * sealed for the real server's key (the rename's enckey/encstr: an AES key sealed with RSA, whose private key the code
 * doesn't ship) can't be opened here: such a request is taken for the user whose id it sends.
 */
package app.net.loopback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlaylistEndpoints {
    public static final int ERR_NO_LIST = 30001;
    public static final int ERR_NAME = 30002;
    public static final int ERR_NAME_TAKEN = 30003;

    public static class Song {
        public final long mixId;
        public final String hash;
        public final String name;
        public final int timelen;

        Song(long mixId, String hash, String name, int timelen) {
            this.mixId = mixId;
            this.hash = hash;
            this.name = name;
            this.timelen = timelen;
        }
    }

    public static class Sheet {
        public final long listId;
        public final long owner;
        public final int platform;
        public final int type;
        public String name;
        public final String gid;
        public String createGid = "";
        public int listVer = 1;
        public int sort;
        /** The songs in the list and the file id each got when it was added. */
        public final List<Song> songs = new ArrayList<Song>();
        public final List<Long> fileIds = new ArrayList<Long>();

        Sheet(long listId, long owner, int platform, int type, String name) {
            this.listId = listId;
            this.owner = owner;
            this.platform = platform;
            this.type = type;
            this.name = name;
            this.gid = "collection_3_" + owner + "_" + listId;
        }
    }

    /** The endpoints of the server started last (tests read what was stored through it). */
    public static volatile PlaylistEndpoints current;

    public final List<Sheet> sheets = new ArrayList<Sheet>();
    public final Map<Long, Song> catalogue = new ConcurrentHashMap<Long, Song>();
    /** Mix collections of each user: collection id, name and song count. */
    public final Map<Long, List<JSONObject>> collections = new ConcurrentHashMap<Long, List<JSONObject>>();
    private final Map<String, Integer> totalVers = new ConcurrentHashMap<String, Integer>();
    private long nextListId = 100;
    private long nextFileId = 9000;

    PlaylistEndpoints() {
        song(7001, "Night Drive Crew - Neon Road", 215);
        song(7002, "DJ Fan - Warmup Beat", 190);
        song(7003, "Mixmaster - Sunset House", 240);
        song(7004, "Mixmaster - Deep Cuts", 305);
        song(5000, "DJ Fan 0 - Night Mix", 60);
        song(5001, "DJ Fan 1 - Morning Mix", 60);
        Sheet fav = add(1001, 0, 0, "我喜欢");
        fill(fav, 7001, 7002);
        fill(add(1001, 1, 0, "Night Drive"), 7001, 7003);
        fill(add(1001, 1, 0, "Club Warmup"), 7002);
        Sheet sunset = add(1002, 1, 0, "Sunset House");
        fill(sunset, 7003, 7004);
        fill(add(1002, 1, 0, "Deep Cuts"), 7004);
        Sheet collected = add(1001, 1, 1, "Sunset House");
        collected.createGid = sunset.gid;
        fill(collected, 7003, 7004);
        List<JSONObject> mixes = new ArrayList<JSONObject>();
        try {
            mixes.add(new JSONObject().put("collection_id", 501).put("collection_name", "Friday Mix").put("song_count", 12));
            mixes.add(new JSONObject().put("collection_id", 502).put("collection_name", "Morning Set").put("song_count", 8));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        collections.put(1001L, mixes);
    }

    private void song(long mixId, String name, int timelen) {
        catalogue.put(mixId, new Song(mixId, Long.toHexString(mixId * 7919L) + "a1b2c3d4e5f6a7b8c9d0e1f2", name, timelen));
    }

    private void fill(Sheet sheet, long... mixIds) {
        for (long mixId : mixIds) {
            sheet.songs.add(catalogue.get(mixId));
            sheet.fileIds.add(nextFileId++);
        }
    }

    synchronized Sheet add(long owner, int platform, int type, String name) {
        Sheet sheet = new Sheet(nextListId++, owner, platform, type, name);
        sheet.sort = lists(owner, platform).size();
        sheets.add(sheet);
        return sheet;
    }

    public synchronized List<Sheet> lists(long owner, int platform) {
        List<Sheet> result = new ArrayList<Sheet>();
        for (Sheet sheet : sheets) {
            if (sheet.owner == owner && sheet.platform == platform) {
                result.add(sheet);
            }
        }
        return result;
    }

    public synchronized Sheet find(long owner, int platform, String name) {
        for (Sheet sheet : lists(owner, platform)) {
            if (sheet.name.equals(name)) {
                return sheet;
            }
        }
        return null;
    }

    private synchronized Sheet byId(long owner, int platform, String listId) {
        for (Sheet sheet : lists(owner, platform)) {
            if (String.valueOf(sheet.listId).equals(listId)) {
                return sheet;
            }
        }
        return null;
    }

    private int totalVer(long owner, int platform) {
        Integer ver = totalVers.get(owner + "/" + platform);
        return ver == null ? 1 : ver;
    }

    private int bump(long owner, int platform) {
        int ver = totalVer(owner, platform) + 1;
        totalVers.put(owner + "/" + platform, ver);
        return ver;
    }

    private static JSONObject json(Sheet sheet) throws org.json.JSONException {
        return new JSONObject().put("listid", sheet.listId).put("list_ver", sheet.listVer).put("name", sheet.name)
                .put("count", sheet.songs.size()).put("type", sheet.type).put("platform", sheet.platform)
                .put("global_collection_id", sheet.gid).put("list_create_gid", sheet.createGid)
                .put("list_create_userid", sheet.owner).put("sort", sheet.sort).put("is_def", "我喜欢".equals(sheet.name) ? 2 : 0);
    }

    /** Version, count and user of the answers that change one list. */
    private JSONObject versions(LoopbackData.User user, int platform, Sheet sheet, int preTotalVer) throws org.json.JSONException {
        return new JSONObject().put("userid", user.userId).put("total_ver", totalVer(user.userId, platform))
                .put("pre_total_ver", preTotalVer).put("list_count", lists(user.userId, platform).size())
                .put("listid", sheet.listId).put("list_ver", sheet.listVer).put("count", sheet.songs.size());
    }

    private static LoopbackServer.Reply refused(int code, String msg) {
        return LoopbackServer.Reply.error(code, msg);
    }

    private interface Op {
        LoopbackServer.Reply serve(LoopbackServer.Call call, LoopbackData.User user) throws Exception;
    }

    private static void signed(LoopbackServer server, String path, Op op) {
        server.addEndpoint(path, call -> {
            String userId = call.param("userid");
            LoopbackData.User user = userId == null || userId.isEmpty() ? null
                    : call.param("enckey") != null ? server.data.users.get(Long.parseLong(userId))
                    : server.data.findByToken(Long.parseLong(userId), call.param("token"));
            if (user == null) {
                return refused(AccountEndpoints.ERR_BAD_TOKEN, "session expired");
            }
            return op.serve(call, user);
        });
    }

    public static void install(final LoopbackServer server) {
        final PlaylistEndpoints store = new PlaylistEndpoints();
        current = store;
        for (final int platform : new int[]{0, 1}) {
            String base = platform == 0 ? "/cloudlist.service/" : "/collectlist/v1/";
            signed(server, base + (platform == 0 ? "v3/get_version" : "get_version"), (call, user) -> store.version(user, platform));
            signed(server, base + (platform == 0 ? "v7/get_all_list" : "get_list"), (call, user) -> store.page(call, user, platform));
            signed(server, base + (platform == 0 ? "v3/get_list_all_file" : "get_file"), (call, user) -> store.files(call, user, platform));
            signed(server, base + (platform == 0 ? "v4/add_list" : "add_list"), (call, user) -> store.create(call, user, platform));
            signed(server, base + (platform == 0 ? "v4/modify_list" : "mod_list"), (call, user) -> store.rename(call, user, platform));
            signed(server, base + (platform == 0 ? "v4/add_song" : "add_file"), (call, user) -> store.addSongs(call, user, platform));
            signed(server, base + (platform == 0 ? "v4/delete_songs" : "del_file"), (call, user) -> store.removeSongs(call, user, platform));
        }
        signed(server, "/collectlist/v1/del_list", (call, user) -> store.delete(call, user, 1));
        signed(server, "/api/v1/collection_list", (call, user) -> {
            List<JSONObject> all = new ArrayList<JSONObject>(store.collections.getOrDefault(user.userId, new ArrayList<JSONObject>()));
            all.add(new JSONObject().put("collection_id", user.userId * 10 + 1).put("collection_name", "我喜欢的共享嗨曲")
                    .put("song_count", user.likedShares.size()));
            all.add(new JSONObject().put("collection_id", user.userId * 10 + 2).put("collection_name", "我上传的共享嗨曲")
                    .put("song_count", UploadEndpoints.uploads(user.userId).size()));
            return LoopbackServer.Reply.json(new JSONObject().put("status", 1).put("error_code", 0)
                    .put("total", all.size()).put("data", pageOf(all, call)));
        });
    }

    private static JSONArray pageOf(List<?> all, LoopbackServer.Call call) {
        int page = Math.max(1, parse(call.param("page"), 1));
        int size = Math.max(1, parse(call.param("pagesize"), 30));
        JSONArray result = new JSONArray();
        for (int i = (page - 1) * size; all != null && i < all.size() && i < page * size; i++) {
            result.put(all.get(i));
        }
        return result;
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private LoopbackServer.Reply version(LoopbackData.User user, int platform) throws Exception {
        JSONArray info = new JSONArray();
        for (Sheet sheet : lists(user.userId, platform)) {
            info.put(new JSONObject().put("listid", sheet.listId).put("list_ver", sheet.listVer)
                    .put("global_collection_id", sheet.gid).put("type", sheet.type));
        }
        return LoopbackServer.Reply.ok(new JSONObject().put("userid", user.userId).put("total_ver", totalVer(user.userId, platform))
                .put("list_count", info.length()).put("list_count_max", 100).put("list_pagesize", 30)
                .put("file_count_max", 1000).put("info", info));
    }

    private LoopbackServer.Reply page(LoopbackServer.Call call, LoopbackData.User user, int platform) throws Exception {
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (Sheet sheet : lists(user.userId, platform)) {
            all.add(json(sheet));
        }
        return LoopbackServer.Reply.ok(new JSONObject().put("userid", user.userId).put("total_ver", totalVer(user.userId, platform))
                .put("list_count", all.size()).put("info", pageOf(all, call)));
    }

    private LoopbackServer.Reply files(LoopbackServer.Call call, LoopbackData.User user, int platform) throws Exception {
        Sheet sheet = byId(user.userId, platform, call.param("listid"));
        if (sheet == null) {
            return refused(ERR_NO_LIST, "no such list");
        }
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (int i = 0; i < sheet.songs.size(); i++) {
            Song song = sheet.songs.get(i);
            all.add(new JSONObject().put("name", song.name + ".mp3").put("hash", song.hash).put("mixsongid", song.mixId)
                    .put("fileid", sheet.fileIds.get(i)).put("timelen", song.timelen * 1000L).put("size", song.timelen * 16000L)
                    .put("bitrate", 128).put("sort", i));
        }
        return LoopbackServer.Reply.ok(new JSONObject().put("userid", user.userId).put("listid", sheet.listId)
                .put("list_ver", sheet.listVer).put("count", all.size()).put("info", pageOf(all, call)));
    }

    private synchronized LoopbackServer.Reply create(LoopbackServer.Call call, LoopbackData.User user, int platform) throws Exception {
        String name = call.param("name") == null ? "" : call.param("name").trim();
        if (name.isEmpty()) {
            return refused(ERR_NAME, "name missing");
        }
        String createGid = call.param("list_create_gid");
        Sheet source = null;
        Object[] shared = null; // a sheet of the pubsongs service (FeedEndpoints), another user's
        if (createGid != null && !createGid.isEmpty()) {
            for (Sheet sheet : sheets) {
                source = sheet.gid.equals(createGid) ? sheet : source;
            }
            shared = source == null ? FeedEndpoints.sheet(createGid, 0) : null;
            if (source == null && shared == null) {
                return refused(ERR_NO_LIST, "no such list");
            }
        }
        int pre = totalVer(user.userId, platform);
        Sheet sheet = find(user.userId, platform, name);
        if (sheet != null) {
            // a list of that name is answered as it stands (the app fetches its "我喜欢" list this way)
            return LoopbackServer.Reply.ok(versions(user, platform, sheet, pre).put("info", json(sheet)));
        }
        sheet = add(user.userId, platform, source == null && shared == null ? 0 : 1, name);
        for (int index : shared == null ? new int[0] : (int[]) shared[4]) {
            String[] song = RankEndpoints.SONGS[index];
            catalogue.putIfAbsent(8000L + index, new Song(8000L + index, song[0], song[2] + " - " + song[1], Integer.parseInt(song[3])));
            sheet.createGid = createGid;
            fill(sheet, 8000L + index);
        }
        if (source != null) {
            sheet.createGid = source.gid;
            for (Song song : source.songs) {
                fill(sheet, song.mixId);
            }
        }
        bump(user.userId, platform);
        return LoopbackServer.Reply.ok(versions(user, platform, sheet, pre).put("info", json(sheet)));
    }

    private synchronized LoopbackServer.Reply rename(LoopbackServer.Call call, LoopbackData.User user, int platform) throws Exception {
        Sheet sheet = byId(user.userId, platform, call.param("listid"));
        String name = call.param("name") == null ? "" : call.param("name").trim();
        if (sheet == null) {
            return refused(ERR_NO_LIST, "no such list");
        }
        if (name.isEmpty()) {
            return refused(ERR_NAME, "name missing");
        }
        if (find(user.userId, platform, name) != null && !name.equals(sheet.name)) {
            return refused(ERR_NAME_TAKEN, "name taken");
        }
        int pre = totalVer(user.userId, platform);
        sheet.name = name;
        sheet.listVer++;
        bump(user.userId, platform);
        return LoopbackServer.Reply.ok(versions(user, platform, sheet, pre).put("info", json(sheet)));
    }

    private synchronized LoopbackServer.Reply delete(LoopbackServer.Call call, LoopbackData.User user, int platform) throws Exception {
        Sheet sheet = byId(user.userId, platform, call.param("listid"));
        if (sheet == null) {
            return refused(ERR_NO_LIST, "no such list");
        }
        int pre = totalVer(user.userId, platform);
        sheets.remove(sheet);
        bump(user.userId, platform);
        return LoopbackServer.Reply.ok(versions(user, platform, sheet, pre).put("info", json(sheet)));
    }

    private synchronized LoopbackServer.Reply addSongs(LoopbackServer.Call call, LoopbackData.User user, int platform) throws Exception {
        Sheet sheet = byId(user.userId, platform, call.param("listid"));
        if (sheet == null) {
            return refused(ERR_NO_LIST, "no such list");
        }
        int preListVer = sheet.listVer;
        JSONArray data = call.json().optJSONArray("data");
        JSONArray info = new JSONArray();
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            // the cloud list names a song by its mix id, the DJ lists by the mix id sent as its file id
            Song song = catalogue.get(item.optLong(platform == 0 ? "mixsongid" : "fileid"));
            // each song's code as the app reads it: 1 added, 203 already in the list (2: no such song)
            int code = song == null ? 2 : sheet.songs.contains(song) ? 203 : 1;
            if (code == 1) {
                fill(sheet, song.mixId);
            }
            info.put(new JSONObject().put("mixsongid", song == null ? 0 : song.mixId).put("code", code)
                    .put("fileid", code == 2 ? 0 : sheet.fileIds.get(sheet.songs.indexOf(song))));
        }
        return changed(user, platform, sheet, preListVer, info);
    }

    private synchronized LoopbackServer.Reply removeSongs(LoopbackServer.Call call, LoopbackData.User user, int platform) throws Exception {
        Sheet sheet = byId(user.userId, platform, call.param("listid"));
        if (sheet == null) {
            return refused(ERR_NO_LIST, "no such list");
        }
        int preListVer = sheet.listVer;
        JSONArray data = call.json().optJSONArray("data");
        JSONArray info = new JSONArray();
        for (int i = 0; data != null && i < data.length(); i++) {
            long fileId = data.getJSONObject(i).optLong("fileid");
            // the cloud list names a song by its file id, the DJ lists by the mix id sent as its file id
            int at = platform == 0 ? sheet.fileIds.indexOf(fileId) : -1;
            for (int j = 0; platform == 1 && j < sheet.songs.size(); j++) {
                at = sheet.songs.get(j).mixId == fileId ? j : at;
            }
            if (at >= 0) {
                info.put(new JSONObject().put("fileid", fileId).put("mixsongid", sheet.songs.remove(at).mixId).put("code", 0));
                sheet.fileIds.remove(at);
            } else {
                info.put(new JSONObject().put("fileid", fileId).put("code", 1));
            }
        }
        return changed(user, platform, sheet, preListVer, info);
    }

    private LoopbackServer.Reply changed(LoopbackData.User user, int platform, Sheet sheet, int preListVer, JSONArray info) throws Exception {
        sheet.listVer++;
        int pre = totalVer(user.userId, platform);
        bump(user.userId, platform);
        return LoopbackServer.Reply.ok(versions(user, platform, sheet, pre).put("pre_list_ver", preListVer).put("info", info));
    }
}
