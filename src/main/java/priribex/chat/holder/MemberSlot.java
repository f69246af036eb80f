/*
 * Immutable pairing of a group member with its position, both set by the constructor.
 */
package priribex.chat.holder;

import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;

public class MemberSlot {
    public final PririBexMember member;
    public final int position;

    public MemberSlot(PririBexMember groupMember, int index) {
        this.member = groupMember;
        this.position = index;
    }
}
