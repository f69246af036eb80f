package com.zaltatro.common.musicfees.mediastore.entity;

import android.text.TextUtils;

import com.zaltatro.framework.service.entity.KGMusicWrapper;

/**
 * The play authorisation that came with a song (the "auth_module" of a list answer or a radio
 * token): the auth text, the module id, when it was opened, the mode (2: from a list answer),
 * and for radio songs the token and its time.
 */
public class TrackerInfo {

    public String auth;

    public int moudleId;

    public String openTime;

    public int mode;

    public String radioToken;

    public long radioTimestamp;

    /**
     * True when the wrapper's song carries an authorisation that lets it be played whole even
     * where only a part would be free.
     */
    public static boolean isNeedFullPlay(KGMusicWrapper wrapper) {
        if (wrapper == null) {
            return false;
        }
        TrackerInfo info = wrapper.getTrackerInfo();
        return info != null && (!TextUtils.isEmpty(info.auth) || info.isValidRadioToken());
    }

    public boolean isValidRadioToken() {
        return !TextUtils.isEmpty(radioToken);
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public int getMoudleId() {
        return moudleId;
    }

    public void setMoudleId(int moudleId) {
        this.moudleId = moudleId;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getRadioToken() {
        return radioToken;
    }

    public long getRadioTimestamp() {
        return radioTimestamp;
    }
}
