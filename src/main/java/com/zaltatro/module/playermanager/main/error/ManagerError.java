/*
 * Carries a manager-level error as an integer code plus an optional message, and reports MANGER as
 * its main category. The seven constants below, 1 to 7, define the code values; neither
 * constructor checks that code is one of them.
 */
package com.zaltatro.module.playermanager.main.error;

import com.zaltatro.module.playermanager.main.entity.error.IPlayError;

public class ManagerError implements IPlayError {

    /**
     * 无法获取tracker
     */
    public static final int TRACKER = 1;

    /**
     * 未能获取play url
     */
    public static final int TRACKER_NO_URL = 2;

    /**
     * 无可用的网络链接
     */
    public static final int NO_AVALID_NET = 3;

    /**
     * 非法地区
     */
    public static final int INAVALID_AREA = 4;

    /**
     * 流量保护
     */
    public static final int TRAFFIC_PROTECT = 5;

    /**
     * 本地无sdcard
     */
    public static final int NO_SDCARD = 6;

    /**
     * 没有足够的存储空间
     */
    public static final int NO_ENOUGH_SPACE = 7;
    /**
     * 错误码
     */
    public int code;


    /**
     * Stays null when the one-argument constructor is used; toString then prints msg='null'.
     */
    public String msg;

    public ManagerError(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // For example, new ManagerError(3, "x") prints ManagerError{code=3, msg='x'}.
        return "ManagerError{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }

    public ManagerError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * 获取错误主code
     */
    @MainCode
    public int getMainCode() {
        // Returns MANGER (1) for every instance, whatever code holds. The annotation is discarded
        // after compiling, so it only marks the allowed value set.
        return MainCode.MANGER;
    }
}
