/*
 * Carries a player visibility status; the constructor stores any int, with VISIABLE (0) and
 * INVISIABLE (1) defined.
 */
package com.zaltatro.common.event;

public class PlayerVisibleEvent {
    public int status = 0;//可见

    public static final int VISIABLE  = 0;//可见
    public static final int INVISIABLE = 1;//不可见

    public PlayerVisibleEvent(int s) {
        this.status = s;
    }

    public int getStatus() {
        return status;
    }
}
