package app.main.web.callback;

/**
 * Outcome of a verification page shown in a web view: the values the page hands back when the
 * user passed it, or the failure.
 */
public interface WebPageCallback {

    void onVerified(String tcValue, String ticket);

    void onFailed();
}
