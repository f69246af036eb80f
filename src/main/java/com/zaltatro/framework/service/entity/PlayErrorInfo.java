package com.zaltatro.framework.service.entity;

/**
 * Why a song could not be played: the error type (a player error code, or one of the types
 * below) and the text to show the user.
 */
public class PlayErrorInfo {

    /** The song's local file is gone. */
    public static final int ERROR_TYPE_LOCAL_SONG_FILE_NO_EXIT = -100;

    /** The player failed without a more precise reason. */
    public static final int ERROR_TYPE_PLAY_ERROR_DEFAULT = -101;

    public int errorType;

    public String errorTips;

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public String getErrorTips() {
        return errorTips;
    }

    public void setErrorTips(String errorTips) {
        this.errorTips = errorTips;
    }

    @Override
    public String toString() {
        return "PlayErrorInfo{errorType=" + errorType + ", errorTips=" + errorTips + "}";
    }
}
