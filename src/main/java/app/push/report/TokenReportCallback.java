package app.push.report;

/**
 * Result of reporting a vendor push token to the push server.
 */
public interface TokenReportCallback {

    /**
     * @param code HTTP status of the answer, or null when no answer came (network error)
     */
    void onFailure(Integer code, String errorMessage);

    /** The server's answer body. */
    void onSuccess(String response);
}
