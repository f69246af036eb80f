/*
 * Holds one integer error code from the central player. The constants here define two code values,
 * for a stream-building failure and a tracker URL failure.
 */
package com.zaltatro.module.playermanager.main.entity.error;

/**
 * 中央播放器的错误info
 */
public class PlayerError implements IPlayError {

    /**
     * 组装流的过程中出错
     */
    public static final int MAKE_STREAM_FAIL = 1;

    /**
     * 获取track 相关的url 失败
     */
    public static final int GET_TRACKER_URL_FAIL = 2;

    /**
     * 错误码
     */
    public int errorCode;

    public PlayerError(int errorCode) {
        this.errorCode = errorCode;
    }


    @Override
    public String toString() {
        // For example, new PlayerError(2) prints as PlayerError{errorCode=2}.
        return "PlayerError{" +
                "errorCode=" + errorCode +
                '}';
    }
}
