/*
 * Holds one seat's member id, nickname and status, and unpacks a status bit mask into two flags,
 * logging them when reporting is enabled.
 */
package app.priribex.live.seat;

import app.util.LogUtils;

public class PlayerSeat {
    public int status;
    public long memberId;
    public String nickname;

    // 位运算: 0x01 isQuiet, 0x02 isLock
    public boolean isQuiet;
    public boolean isLock;

    public void setStatus(int status) {
        // Bit 0 sets isQuiet and bit 1 sets isLock: status 3 sets both, and status 2 sets only
        // isLock. The status field itself keeps its previous value.
        this.isQuiet = (status & 0x01) > 0;
        this.isLock = (status & 0x02) > 0;
        if (LogUtils.isReportEnabled()) {
            LogUtils.debug("PriribexPlayerSeat", "setStatus ---  status:" + status + " isQuiet:" + isQuiet + " isLock:" + isLock);
        }
    }

    @Override
    public String toString() {
        return "PriribexPlayerSeat{" + "member_id=" + memberId + ", isQuiet=" + isQuiet + ", isLock=" + isLock +
                '}';
    }
}
