/*
 * Stands for the app backend's group chat service (part of the loopback replacement server, see LoopbackServer): the
 * chat rooms listed by the discovery tab (groups.example/api/v3/find/tab, page by page) and a member's login into a
 * room (gateway.musicapp.example/groupmobile/api/v3/member/login_chat). A login needs the member's session token and a
 * room with a free seat; it keeps the member in the room. Errors are those the app tells apart: 3100 (session
 * expired), 3011 (no such room), 3012 (room full).
 */
package app.net.loopback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ChatEndpoints {
    public static final int ERR_SESSION = 3100;
    public static final int ERR_NO_ROOM = 3011;
    public static final int ERR_FULL = 3012;

    public static class Room {
        public final int groupId;
        public final String name;
        public final String host;
        public final int capacity;
        public final Set<Long> members = new LinkedHashSet<Long>();

        Room(int groupId, String name, String host, int capacity) {
            this.groupId = groupId;
            this.name = name;
            this.host = host;
            this.capacity = capacity;
        }
    }

    public static void install(final LoopbackServer server) {
        final LoopbackData data = server.data;
        final Map<Integer, Room> rooms = new LinkedHashMap<Integer, Room>();
        for (Room room : new Room[]{new Room(7001, "Night Club Mix", "DJ Fan", 50),
                new Room(7002, "Bass Lounge", "Bass Max", 20), new Room(7003, "Full House", "Solo", 0)}) {
            rooms.put(room.groupId, room);
        }
        server.addEndpoint("groups.example/api/v3/find/tab", call -> {
            int page = Math.max(1, parseInt(call.param("page"), 1));
            int pageSize = Math.max(1, parseInt(call.param("pagesize"), 20));
            JSONArray info = new JSONArray();
            synchronized (rooms) {
                int index = 0;
                for (Room room : rooms.values()) {
                    if (index++ >= (page - 1) * pageSize && info.length() < pageSize) {
                        info.put(new JSONObject().put("group_id", room.groupId).put("name", room.name)
                                .put("nick_name", room.host).put("online_count", room.members.size())
                                .put("capacity", room.capacity).put("labels", new JSONArray().put("DJ")));
                    }
                }
            }
            return reply(1, 0, "", new JSONObject().put("info", info));
        });
        server.addEndpoint("gateway.musicapp.example/groupmobile/api/v3/member/login_chat", call -> {
            LoopbackData.User user = data.findByToken(parseLong(call.param("memberid"), 0), call.param("token"));
            if (user == null) {
                return reply(0, ERR_SESSION, "session expired", null);
            }
            synchronized (rooms) {
                Room room = rooms.get(parseInt(call.param("groupid"), 0));
                if (room == null) {
                    return reply(0, ERR_NO_ROOM, "no such room", null);
                }
                if (!room.members.contains(user.userId) && room.members.size() >= room.capacity) {
                    return reply(0, ERR_FULL, "room full", null);
                }
                room.members.add(user.userId);
                return reply(1, 0, "", new JSONObject().put("info", new JSONObject().put("role", 0)
                        .put("is_followed", 0).put("is_guest", false)));
            }
        });
    }

    /** The group service's envelope: status, errcode, error and data. */
    static LoopbackServer.Reply reply(int status, int errcode, String error, Object data) throws JSONException {
        return LoopbackServer.Reply.json(new JSONObject().put("status", status).put("errcode", errcode)
                .put("error", error).put("data", data == null ? JSONObject.NULL : data));
    }

    static int parseInt(String s, int fallback) {
        return (int) parseLong(s, fallback);
    }

    static long parseLong(String s, long fallback) {
        try {
            return s == null ? fallback : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
