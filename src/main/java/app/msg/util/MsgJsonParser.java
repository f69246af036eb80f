/*
 * Reads single fields from an extension JSON string, each returning a fallback value instead of
 * throwing on bad JSON.
 */
package app.msg.util;

import android.text.TextUtils;

import app.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgJsonParser {

    private static final String ATTR_FAKE_ID = "fakeid";

    /**
     * Returns 0 when the JSON does not parse or groupid is missing or not an int.
     */
    public static int getGroupId(String extJsonDataStr) {
        int groupId = 0;
        try {
            JSONObject objectItem = new JSONObject(extJsonDataStr);
            groupId = objectItem.getInt("groupid");
        } catch (JSONException e1) {
        }
        return groupId;
    }


    /**
     * Returns -1 for an empty string, a missing or empty fakeid, or a non-numeric one; e.g.
     * {"fakeid":"123"} gives 123.
     */
    public static long getFakeId(String extJsonDataStr) {
        if (!TextUtils.isEmpty(extJsonDataStr)) {
            try {
                JSONObject obj = new JSONObject(extJsonDataStr);
                String strFakeId = obj.optString(ATTR_FAKE_ID, "");
                if (!TextUtils.isEmpty(strFakeId)) {
                    return Long.parseLong(strFakeId);
                }
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }

        return -1;
    }

    /**
     * Empty input gives -1, but malformed JSON or a missing key gives 0, so callers see two
     * different fallbacks.
     */
    public static int getSource(String extJsonDataStr){
        if (TextUtils.isEmpty(extJsonDataStr))
            return -1;

        int source = 0;
        try {
            JSONObject objectItem = new JSONObject(extJsonDataStr);
            source = objectItem.getInt("source");
        } catch (JSONException e1) {
        }
        return source;
    }



}
