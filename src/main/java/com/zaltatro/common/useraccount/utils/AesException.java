package com.zaltatro.common.useraccount.utils;

/**
 * An AES step of the account answers failed (bad key, bad padding, bad text).
 */
public class AesException extends Exception {

    public AesException(Throwable cause) {
        super(cause);
    }
}
