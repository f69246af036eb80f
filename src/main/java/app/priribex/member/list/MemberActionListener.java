/*
 * Callback that receives the member a user tapped or long-pressed in a member list.
 */
package app.priribex.member.list;

import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;

public interface MemberActionListener {
    void onMemberLongClick(PririBexMember pririBexMember);
    void onMemberClick(PririBexMember pririBexMember);
}
