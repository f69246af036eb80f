/*
 * Carries the reply to a background upload: top-level error, errorcode and status fields, and a
 * data object holding skid and its own status. Every member is a public field paired with a getter
 * and a setter that only read or assign it.
 */
package com.zaltatro.android.priribex.main.background.bean;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

/**
 * Result of uploading a background. It has the same shape as PriribexBgFetchEntity, but data holds
 * one UploadBgResult instead of a list.
 */
public class PriribexBgUploadEntity implements PtcBaseEntity {

    public String error;
    public int errorcode;
    public int status;
    public UploadBgResult data;

    public String getError() {
        return error;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public int getStatus() {
        return status;
    }

    public UploadBgResult getData() {
        return data;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(UploadBgResult data) {
        this.data = data;
    }

    /**
     * Its status is separate from the outer status field, so one reply can carry two different
     * status values. The data field stays null until it is set.
     */
    public static class UploadBgResult implements PtcBaseEntity {
        public String skid;
        public int status;

        public String getSkid() {
            return skid;
        }

        public int getStatus() {
            return status;
        }

        public void setSkid(String skid) {
            this.skid = skid;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
