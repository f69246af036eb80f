/*
 * A titled list of senders that collectMemberIds reduces to distinct member ids.
 */
package app.priribex.msg.model;

import app.util.ListUtil;

import java.util.ArrayList;

public class MemberIdList {

    public ArrayList<SenderInfo> members;
    public String title;

    public MemberIdList(String title, ArrayList<SenderInfo> infos) {
        // Copies the given list, so later changes to infos don't reach members.
        members = new ArrayList<>(infos);
        this.title = title;
    }

    /**
     * Returns null rather than an empty list when members is empty. Ids keep first-seen order, so
     * 5, 7, 5 gives [5, 7].
     */
    public ArrayList<Long> collectMemberIds() {
        if (ListUtil.isEmpty(members))
            return null;
        ArrayList<Long> result = new ArrayList<>();
        for (SenderInfo info : members) {
            Long id = info.getMemberId();
            if (!result.contains(id))
                result.add(id);
        }
        return result;
    }

    public String getTitle() {
        return title;
    }
}
