/*
 * The response envelope for backpack props grouped by type. It carries the same error, errcode,
 * status and timestamp fields as the flat list response. Its data holds PropTypeData groups, each
 * pairing a type number with its PackagePropItem entries. Both levels of lists can be null when
 * the source omits them, so guard each before iterating.
 */
package com.zaltatro.android.priribex.packprop.entity;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

import java.util.List;

public class PackagePropTypeListEntity implements PtcBaseEntity {

    public String error;
    public int errcode;
    public int status;
    public int timestamp;
    public List<PropTypeData> data;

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

    public List<PropTypeData> getData() {
        return data;
    }

    public void setData(List<PropTypeData> data) {
        this.data = data;
    }

    /**
     * One group of items sharing a type; whether each item's own type field matches this one is
     * not checked here.
     */
    public static class PropTypeData implements PtcBaseEntity{

        public int type;
        /**
         * May be null or empty for a type with no items.
         */
        public List<PackagePropItem> list;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<PackagePropItem> getList() {
            return list;
        }

        public void setList(List<PackagePropItem> list) {
            this.list = list;
        }
    }
}
