/*
 * Carries the outcome of a listening-privilege check. The click source is fixed when the object is
 * built. The current wrapper and the play-all and enhancement-dialog flags start as null or false
 * and are set afterwards. All fields are public, so setters and direct writes have the same
 * effect.
 */
package com.zaltatro.framework.musicfees.entity;

import com.zaltatro.framework.service.entity.KGMusicWrapper;

public class ListenPrivilegeResult {
    public KGMusicWrapper curWrapper;
    public int mClickSource;
    public boolean isPlayAll;
    public boolean isShowStrenDialog;//是否显示音质增强弹窗

    /**
     * This is the only constructor, so every instance starts with a click source; setmClickSource
     * can replace it later.
     */
    public ListenPrivilegeResult(int clickSource){
        mClickSource = clickSource;
    }

    public KGMusicWrapper getCurWrapper() {
        return curWrapper;
    }

    public int getmClickSource() {
        return mClickSource;
    }

    public boolean isPlayAll() {
        return this.isPlayAll;
    }

    public boolean isShowStrenDialog() {
        return this.isShowStrenDialog;
    }

    public void setPlayAll(boolean playAll) {
        this.isPlayAll = playAll;
    }

    public void setShowStrenDialog(boolean shouldShowStren) {
        this.isShowStrenDialog = shouldShowStren;
    }

    public void setmClickSource(int mClickSource) {
        this.mClickSource = mClickSource;
    }
    public void setCurWrapper(KGMusicWrapper curWrapper) {
        this.curWrapper = curWrapper;
    }

}
