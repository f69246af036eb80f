/*
 * A mutable result holder whose public fields are also reachable through plain getters and
 * setters. The string data and the untyped dataObject are stored side by side, and nothing here
 * converts one into the other or keeps them in step. Every number defaults to zero until it is
 * set.
 */
package com.zaltatro.framework.musicfees.entity;

public class BaseWalletResult {

    public Object dataObject;

    public String data;

    public int total;

    public int status;

    public int error_code;

    public String getData() {
        return data;
    }

    public Object getDataObject() {
        return dataObject;
    }

    public int getError_code() {
        return error_code;
    }

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataObject(Object dataObject) {
        this.dataObject = dataObject;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
