/*
 * Carries members keyed by long id; the constructor keeps the caller's LongSparseArray reference,
 * so changes made through either side are seen by both.
 */
package f.j.a.f.r.kuqunmodel;

import android.util.LongSparseArray;

import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;

public class MemberSparseHolder {

    public LongSparseArray<PririBexMember> members;
    public MemberSparseHolder(LongSparseArray<PririBexMember> membersTemp) {
        this.members = membersTemp;
    }
}
