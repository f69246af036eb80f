/*
 * Holds a change reason code and its chat message with the same fields, getters and interface as
 * ContributeChangeObj, but as a separate class.
 */
package f.j.a.f.r.contribute;

import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI;

public class ContributeChangeObjAlt implements ContributeChange {

    public final int changeReason;
    public final PriribexMsgEntityForUI changedMsg;

    public ContributeChangeObjAlt(int reason,  PriribexMsgEntityForUI msg) {
        this.changeReason = reason;
        this.changedMsg = msg;
    }

    @Override
    public int getChangeReason() {
        return changeReason;
    }

    public PriribexMsgEntityForUI getChangedMsg() {
        return changedMsg;
    }

    @Override
    public String toString() {
        // Prints under the label ContributeChangeObj, so a log line alone does not show which of
        // the two classes produced it.
        return "ContributeChangeObj{" +
                "changedMsg=" + changedMsg +
                ", changeReason=" + changeReason +
                '}';
    }

}
