/*
 * Bundles the outcome of one request: a code, a message and a success flag, a timestamp, any
 * exception raised, and an extra object of the same type that RequestData uses for its listener.
 */
package app.push.connection;

public class ResponseInfo {
    public int code;
    public String message;
    public boolean success;
    public long timestamp;
    public Exception exception;
    public j.b.e.a extra;

    public ResponseInfo(int code, String message,
                        boolean success, long timestamp,
                        Exception exception, j.b.e.a extra) {
        this.code = code;
        this.message = message;
        this.success = success;
        this.timestamp = timestamp;
        this.exception = exception;
        this.extra = extra;
    }
}
