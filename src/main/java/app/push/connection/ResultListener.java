/*
 * Callback that takes an EventKey result; BaseRequest implements it and keeps EventKey fields for
 * its last and pending results.
 */
package app.push.connection;

import app.event.timing.EventKey;

public interface ResultListener {
    void onResult(EventKey result);
}
