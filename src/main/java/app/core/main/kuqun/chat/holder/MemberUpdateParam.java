package app.core.main.kuqun.chat.holder;

import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;

/**
 * Posted when a member of the chat room changed: the member and the action code of the
 * member message that said so.
 */
public class MemberUpdateParam {
    public final PririBexMember member;
    public final int action;

    public MemberUpdateParam(PririBexMember member, int action) {
        this.member = member;
        this.action = action;
    }
}
