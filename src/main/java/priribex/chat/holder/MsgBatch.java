/*
 * Carries message entities plus a bit mask read by three checks. With flags 6, isMutedFlag and
 * hasFlag4 are true and hasFlag1 is false. The two-argument constructor leaves messages null.
 */
package priribex.chat.holder;

import com.zaltatro.common.msgcenter.entity.MsgEntity;

public class MsgBatch {
    public MsgEntity[] messages;

    public int flags = 0;

    public MsgBatch(int total, MsgEntity[] chatRecords, int flags) {
        this.messages = chatRecords;
        this.flags = flags;
    }
    public boolean isMutedFlag() {
        return (flags & 2) > 0;
    }

    public boolean hasFlag1() {
        return (flags & 1) > 0;
    }

    public boolean hasFlag4() {
        return (flags & 4) > 0;
    }

    public MsgBatch(int total, int flags){
        this.flags = flags;
    }
}
