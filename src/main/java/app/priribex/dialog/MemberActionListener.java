/*
 * Callback pair that reports a PririBexMember being added or removed.
 */
package app.priribex.dialog;

import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;

public interface MemberActionListener {
    public void onMemberAdded(PririBexMember member);


    public void onMemberRemoved(PririBexMember member);
}
