package com.zaltatro.dj.net.basebean;

/**
 * An answer of the app's servers: its status (1 done, 0 failed) and its data.
 */
public interface IHttpInfo<T> {

    int getStatus();

    /** True when the server did what was asked (status 1). */
    boolean isStatusSuccess();

    T getData();

    /** The server's error code; meaningful only when the status is not a success. */
    default int getErrorCode() {
        return 0;
    }
}
