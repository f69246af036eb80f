package app.message;

import com.zaltatro.common.msgcenter.entity.MsgEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MsgManager's in-memory message cache (the name is the code's own): long messages kept per tag
 * apart from the database, and the last message sequence handed out per tag.
 */
public class DjPlayerManager {
    public final MsgManager owner;
    public final Map<String, List<MsgEntity>> longMsgs = new HashMap<>();
    public final Map<String, Long> seqs = new HashMap<>();

    public DjPlayerManager(MsgManager owner) {
        this.owner = owner;
    }

    public synchronized void cacheMsgs(Map<String, List<MsgEntity>> tagMsgs) {
        if (tagMsgs == null) {
            return;
        }
        for (Map.Entry<String, List<MsgEntity>> entry : tagMsgs.entrySet()) {
            List<MsgEntity> list = longMsgs.get(entry.getKey());
            if (list == null) {
                list = new ArrayList<>();
                longMsgs.put(entry.getKey(), list);
            }
            list.addAll(entry.getValue());
        }
    }

    public synchronized long getSeq(String tag) {
        Long seq = seqs.get(tag);
        return seq != null ? seq : 0L;
    }

    public synchronized void putSeq(String tag, long seq) {
        seqs.put(tag, seq);
    }
}
