package app.core.main.kuqun.chat.holder;

import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;

/**
 * Posted when a member of the chat room changed: the member and the change (the message's
 * action, 1 on joining).
 */
public class MemberUpdateParam {
    public final PririBexMember member;
    public final int action;

    public MemberUpdateParam(PririBexMember member, int action) {
        this.member = member;
        this.action = action;
    }
}
