package app.base.client.priribex.event.filter;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ids of the members who sit on a seat of the multi-live room.
 */
public class SeatMemberManager {

    private static final SeatMemberManager INSTANCE = new SeatMemberManager();

    private final Set<Long> memberIds = ConcurrentHashMap.newKeySet();

    public static SeatMemberManager getInstance() {
        return INSTANCE;
    }

    public boolean contains(long memberId) {
        return memberIds.contains(memberId);
    }

    public void remove(long memberId) {
        memberIds.remove(memberId);
    }
}
