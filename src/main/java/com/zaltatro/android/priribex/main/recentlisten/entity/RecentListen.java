/*
 * A serializable record of one recently played group and when it was played. Identity is the
 * groupId alone: equals and hashCode both ignore historyTime. Two entries for the same group
 * therefore match in sets, maps and list lookups even if their times differ.
 */
package com.zaltatro.android.priribex.main.recentlisten.entity;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

import java.io.Serializable;

public class RecentListen implements Serializable, PtcBaseEntity {
    /**
     * 正在播放的酷群
     */
    public int groupId;
    /**
     * 历史记录时间
     */
    public long historyTime;

    public RecentListen(int groupId) {
        this.groupId = groupId;
    }

    public RecentListen(int groupId, long histroyTime) {
        this(groupId);
        this.historyTime = histroyTime;
    }

    @Override
    public boolean equals(Object obj) {
        // historyTime is deliberately not compared, so a newer entry equals an older one for the
        // same group.
        if (obj instanceof RecentListen) {
            RecentListen recentListen = (RecentListen) obj;
            if (groupId == recentListen.groupId) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals because it depends only on groupId. For groupId 5: (37 + 5) * 37
        // = 1554.
        int hash = 37;
        hash = hash + groupId;
        return hash * 37;
    }

    @Override
    public String toString() {
        return "playing priribex id : " + groupId + " historyTime:" + historyTime;
    }
}
