/*
 * Wraps one chat member reference, passed at construction and exposed as a public field.
 */
package f.j.a.f.r.kuqunmodel;

import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;

public class MemberItem {

    public PririBexMember member;

    public MemberItem(PririBexMember member, boolean flag,boolean extraFlag) {
        this.member = member;

    }
}
