/*
 * The response envelope for a flat list of backpack props. It carries error text, an error code, a
 * status, a timestamp, and data holding PackagePropItem entries. Every field is public and also
 * has a getter and setter. data stays null when the source supplies no list.
 */
package com.zaltatro.android.priribex.packprop.entity;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

import java.util.List;

public class PackagePropListEntity implements PtcBaseEntity {

    public String error;
    public int errcode;
    public int status;
    public int timestamp;
    /**
     * Holds the entries in source order; may be null, so check before iterating.
     */
    public List<PackagePropItem> data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public List<PackagePropItem> getData() {
        return data;
    }

    public void setData(List<PackagePropItem> data) {
        this.data = data;
    }
}
