/*
 * Pairs a numeric code and an optional exception with a State, so one object can carry any
 * PushResult kind.
 */
package app.push.connection;

public class ResultWrapper {
    public int code;
    public Exception exception;
    public State state;

    public ResultWrapper(int code, Exception ex, State state) {
        this.code = code;
        this.exception = ex;
        this.state = state;
    }
}
