/*
 * Result for a failure, carrying an error code, a message and whether another attempt is allowed,
 * tagged with State.ERROR.
 */
package app.push.connection;

public class ErrorState extends PushResult {
    public int errorCode;
    public String errorMessage;
    public boolean retryable;

    /**
     * Leaves the code at 0, the message null and retryable false.
     */
    public ErrorState() {

    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isRetryable() {
        return retryable;
    }

    public ErrorState(int errorCode, String errorMessage, boolean retryable) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.retryable = retryable;
    }

    @Override
    public int getState() {
        return ERROR;
    }
}
