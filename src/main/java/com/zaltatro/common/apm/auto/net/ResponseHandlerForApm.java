/*
 * Turns a request's error code into NetApmData.
 */
package com.zaltatro.common.apm.auto.net;

/**
 * 由请求的结果得出要上报的 APM 数据。
 */
public class ResponseHandlerForApm {

    /**
     * 请求完成（HTTP 成功）后的 APM 数据：没有错误码时记为成功，否则记为失败并带上错误码与错误类型。
     */
    public static NetApmData getNetApmDataWhenSuccess(String errorCode, String te) {
        // A null or empty errorCode means success: state "1", te and fs empty; "500" gives state
        // "0", fs "500" and the given te.
        boolean failed = errorCode != null && errorCode.length() > 0;
        NetApmData data = new NetApmData(failed ? te : "", failed ? "0" : "1");
        data.setFs(failed ? errorCode : "");
        data.setCommonEIDErrorCode(errorCode);
        return data;
    }
}
