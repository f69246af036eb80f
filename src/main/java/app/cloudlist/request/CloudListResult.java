package app.cloudlist.request;

/**
 * The outcome of one cloud playlist request, as the APM reporting reads it: success, or the error that
 * ended it (an exception, else the server's error number).
 */
public interface CloudListResult<T> {

    boolean isSuccess();

    /** The exception that ended the request; null when there was none. */
    Throwable getError();

    /** The server's error number; 0 when it sent none. */
    int getErrorInfo();
}
