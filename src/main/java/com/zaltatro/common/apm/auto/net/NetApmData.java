/*
 * Holds the reported outcome of one network request; each value is set through the constructor or
 * a setter and returned as is, and toString prints them all on one line.
 */
package com.zaltatro.common.apm.auto.net;

/**
 * 一次网络请求的 APM 数据：state 为结果（"1" 成功），te 为错误类型，fs 为失败时的错误码，
 * httpStatusCode 为 HTTP 状态码，commonEIDErrorCode 为按异常归类出的通用错误码。
 */
public class NetApmData {

    private String te;
    private String state;
    private String fs;
    /**
     * Stays 0 when no HTTP status is set.
     */
    private int httpStatusCode;
    private String commonEIDErrorCode;

    public NetApmData() {
    }

    /**
     * Sets only te and state; fs and commonEIDErrorCode stay null and httpStatusCode stays 0 until
     * their setters run.
     */
    public NetApmData(String te, String state) {
        this.te = te;
        this.state = state;
    }

    public String getTe() {
        return te;
    }

    public void setTe(String te) {
        this.te = te;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getFs() {
        return fs;
    }

    public void setFs(String fs) {
        this.fs = fs;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public String getCommonEIDErrorCode() {
        return commonEIDErrorCode;
    }

    public void setCommonEIDErrorCode(String commonEIDErrorCode) {
        this.commonEIDErrorCode = commonEIDErrorCode;
    }

    @Override
    public String toString() {
        // Null fields print as "null".
        return "NetApmData{state=" + state + ", te=" + te + ", fs=" + fs + ", http=" + httpStatusCode
                + ", eid=" + commonEIDErrorCode + "}";
    }
}
