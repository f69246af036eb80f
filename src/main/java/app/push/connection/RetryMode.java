/*
 * Callbacks a retry strategy answers: the connect URL, a type code and a retry interval, plus
 * events for retry errors and closes, close errors, failures, connects and waits.
 */
package app.push.connection;

import app.push.ping.ConnectedCMDParams;

public interface RetryMode {

    String getUrl();

    int getType();

    int getRetryInterval();

    void onRetryError(int code, String error, Exception e, long duration);

    void onRetryClosed(int code, String reason, boolean remote);

    void onCloseError(int code, String reason, boolean remote, Exception e, long duration);

    void onFailed(int code, boolean retry);

    void onConnected(ConnectedCMDParams params);

    void onWaiting(boolean reconnect);

}
