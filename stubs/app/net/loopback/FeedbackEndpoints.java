/*
 * Stands for the app backend's feedback service (part of the loopback replacement server, see LoopbackServer): each
 * user's feedback tickets and the conversation under each (the user's messages and the service's replies). Pages go
 * backwards from a cursor: with refid -1 the newest pagesize items, else the newest ones older than refid, each page
 * oldest first. A reply to an unknown ticket, or an empty one, is refused.
 */
package app.net.loopback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FeedbackEndpoints {

    static class Entry {
        final int id;
        final String content;
        final String addTime;
        final int from;

        Entry(int id, String content, String addTime, int from) {
            this.id = id;
            this.content = content;
            this.addTime = addTime;
            this.from = from;
        }
    }

    static class Ticket extends Entry {
        final long userId;
        final List<Entry> replies = new ArrayList<Entry>();

        Ticket(int id, long userId, String content, String addTime) {
            super(id, content, addTime, 1);
            this.userId = userId;
        }
    }

    public static void install(LoopbackServer server) {
        final List<Ticket> tickets = new ArrayList<Ticket>();
        final int[] nextRid = {1};
        Ticket first = new Ticket(501, 1001L, "下载的歌曲找不到了", "2026-12-01 10:15:00");
        first.replies.add(new Entry(nextRid[0]++, "请在设置的下载路径里查看", "2026-12-01 11:00:00", 2));
        first.replies.add(new Entry(nextRid[0]++, "找到了，谢谢", "2026-12-01 11:20:00", 1));
        Ticket second = new Ticket(502, 1001L, "希望增加更多电音歌单", "2026-12-03 09:30:00");
        second.replies.add(new Entry(nextRid[0]++, "已转给编辑，感谢建议", "2026-12-03 14:00:00", 2));
        Ticket other = new Ticket(503, 1002L, "播放时有杂音", "2026-12-02 20:00:00");
        tickets.add(first);
        tickets.add(second);
        tickets.add(other);

        server.addEndpoint("/mtools/api/v1/suggestion/list", call -> {
            long userId = parseLong(call.param("user_id"));
            List<Entry> own = new ArrayList<Entry>();
            synchronized (tickets) {
                for (Ticket ticket : tickets) {
                    if (ticket.userId == userId) {
                        own.add(ticket);
                    }
                }
            }
            JSONArray list = new JSONArray();
            for (Entry ticket : page(own, (int) parseLong(call.param("refid")), (int) parseLong(call.param("pagesize")))) {
                list.put(new JSONObject().put("fid", ticket.id).put("content", ticket.content).put("addtime", ticket.addTime));
            }
            return LoopbackServer.Reply.ok(new JSONObject().put("list", list));
        });
        server.addEndpoint("/mobileservice/api/v3/feedback/convers", call -> {
            Ticket ticket = find(tickets, call.param("fid"));
            if (ticket == null) {
                return LoopbackServer.Reply.error(20001, "no such feedback");
            }
            JSONArray info = new JSONArray();
            synchronized (tickets) {
                for (Entry reply : page(ticket.replies, (int) parseLong(call.param("refid")), (int) parseLong(call.param("pagesize")))) {
                    info.put(new JSONObject().put("rid", reply.id).put("content", reply.content)
                            .put("addtime", reply.addTime).put("from", reply.from));
                }
            }
            return LoopbackServer.Reply.ok(new JSONObject().put("info", info));
        });
        server.addEndpoint("/mobileservice/api/v3/feedback/reply", call -> {
            Ticket ticket = find(tickets, call.param("fid"));
            String content = call.param("content");
            if (ticket == null) {
                return refused("no such feedback");
            }
            if (content == null || content.trim().isEmpty()) {
                return refused("content is empty");
            }
            synchronized (tickets) {
                Entry reply = new Entry(nextRid[0]++, content,
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()), (int) parseLong(call.param("from")));
                ticket.replies.add(reply);
                return LoopbackServer.Reply.ok(new JSONObject().put("rid", reply.id));
            }
        });
    }

    /** The newest size entries older than refid (all when refid is -1), oldest first. */
    static List<Entry> page(List<? extends Entry> entries, int refid, int size) {
        List<Entry> older = new ArrayList<Entry>();
        for (Entry entry : entries) {
            if (refid <= 0 || entry.id < refid) {
                older.add(entry);
            }
        }
        older.sort((a, b) -> Integer.compare(a.id, b.id));
        return older.subList(Math.max(0, older.size() - Math.max(size, 1)), older.size());
    }

    private static Ticket find(List<Ticket> tickets, String fid) {
        synchronized (tickets) {
            for (Ticket ticket : tickets) {
                if (String.valueOf(ticket.id).equals(fid)) {
                    return ticket;
                }
            }
        }
        return null;
    }

    /** The reply service's refusal: {"status":0,"error":msg}. */
    private static LoopbackServer.Reply refused(String msg) throws Exception {
        return LoopbackServer.Reply.json(new JSONObject().put("status", 0).put("error", msg));
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
