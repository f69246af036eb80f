package com.zaltatro.common.network.elrezo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of the ack config's "data" section: a service id, its version and the service's own
 * settings, kept as the JSON text the server sent.
 */
public class AckServiceConfigEntity {
    public int serviceId;
    public int version;
    public String json;

    public AckServiceConfigEntity(String json) {
        this.json = json;
        try {
            JSONObject obj = new JSONObject(json);
            serviceId = obj.optInt("service_id", -1);
            version = obj.optInt("version", -1);
        } catch (JSONException | NullPointerException e) {
            serviceId = -1;
            version = -1;
        }
    }

    public String toJson() {
        return json;
    }
}
