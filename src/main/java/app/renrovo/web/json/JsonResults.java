/*
 * Builds a one-field JSON status reply; for example, code 1 gives {"status":1}. A put failure is
 * logged and yields {}.
 */
package app.renrovo.web.json;

import app.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResults {
    public static String buildStatus(int code) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", code);
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }
        return result.toString();
    }
}
