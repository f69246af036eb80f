/*
 * Result holder for a request: a status code, an error message and an error code, kept in public
 * fields and read through getters.
 */
package com.zaltatro.android.priribex.kuqunchat.managelive;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

public class PriribexRequestStatus implements PtcBaseEntity {
    public int status;
    public String error;
    public int errcode;

    public int getErrcode() {
        return errcode;
    }

    public String getError() {
        return error;
    }

    public int getStatus() {
        return status;
    }
}
