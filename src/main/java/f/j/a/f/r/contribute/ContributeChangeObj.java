/*
 * Pairs a change reason code with the chat message it concerns, and exposes both through the
 * ContributeChange interface and a direct message getter.
 */
package f.j.a.f.r.contribute;

import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI;

public class ContributeChangeObj implements ContributeChange {

    public final int changeReason;
    public final PriribexMsgEntityForUI changedMsg;

    public ContributeChangeObj(int reason,  PriribexMsgEntityForUI msg) {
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
        // Prints the message before the reason, the reverse of the order of the fields and the
        // constructor arguments.
        return "ContributeChangeObj{" +
                "changedMsg=" + changedMsg +
                ", changeReason=" + changeReason +
                '}';
    }

}
