/*
 * Checked exception that carries an integer error code and an optional error type next to its
 * message.
 */
package com.zaltatro.common.apm.dj;

/**
 * 接口返回了错误（HTTP 成功但业务失败）：带着服务端的错误码，结束请求流，并按错误类型计入 APM。
 */
public class E2Exception extends Exception {

    /** 服务端的错误码 */
    private final int errorCode;
    /** APM 的错误类型 */
    private final String errorType;

    public E2Exception(int errorCode) {
        // Leaves errorType null and builds the message from the code, e.g. "error_code: 7" for
        // code 7.
        this(errorCode, null, "error_code: " + errorCode);
    }

    public E2Exception(int errorCode, String errorType, String message) {
        super(message);
        this.errorCode = errorCode;
        this.errorType = errorType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorType() {
        return errorType;
    }
}
