/*
 * Pairs a group info object with a visibility flag, where the group info is fixed at construction
 * and visible can change later.
 */
package priribex.chat.holder;

import com.zaltatro.android.priribex.kuqunchat.entities.KunQunChatGroupInfo;

public class GroupInfoHolder {
    public final KunQunChatGroupInfo groupInfo;
    public boolean visible;

    public GroupInfoHolder(int total, boolean show, KunQunChatGroupInfo grp) {
        this.visible = show;
        this.groupInfo = grp;
    }
}
