/*
 * Bundles a JSON object with a timestamp and a listener, all set through the constructor and left
 * public.
 */
package app.push.connection;

import org.json.JSONObject;

public class RequestData {
    public JSONObject json;
    public long timestamp;
    public j.b.e.a listener;

    public RequestData(JSONObject json, long timestamp, j.b.e.a listener) {
        this.json = json;
        this.timestamp = timestamp;
        this.listener = listener;
    }

}
