/*
 * Carries a member list; the constructor stores the caller's list itself, so both sides share it
 * and a null argument leaves members null.
 */
package f.j.a.f.r.kuqunmodel;

import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;

import java.util.ArrayList;

public class MemberListHolder {

    public ArrayList<PririBexMember> members = new ArrayList<>();

    public MemberListHolder(ArrayList<PririBexMember> members) {
        this.members = members;
    }
}
