/*
 * Carries a request outcome as mode and flag, which isReady combines into one check.
 */
package app.team.rank.base;

public class RoomState {
    public int mode;
    public int flag;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    // 模式为1且标志为0时视为正常
    public boolean isReady() {
        // fetchUserInfo stores status in mode and errcode in flag, so status 1 with errcode 0
        // reads as ready.
        return mode == 1 && flag == 0;
    }

    public void setLabel(String errorMsg) {

    }
}
