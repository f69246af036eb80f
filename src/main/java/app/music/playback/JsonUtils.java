/*
 * Converts string maps and hashtables into org.json objects and reformats JSON text with Gson
 * pretty printing. The methods are static and independent of each other. The two converters report
 * empty input differently: mapToJson gives null and hashtableToJson gives an empty string.
 */
package app.music.playback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

public class JsonUtils {

    public static JSONObject mapToJson(Map<String, String> Dic) {
        // Null and empty input both give null rather than an empty object, so callers must check
        // the result.
        if (Dic == null || Dic.size() == 0)
            return null;
        JSONObject mJsonObject = new JSONObject();
        String strKey;
        Object mObject;
        for (Map.Entry<String, String> item : Dic.entrySet()) {
            // A failure on one entry, such as a null key whose toString throws, is swallowed and
            // only that entry is left out; a null value leaves the key absent, since org.json's
            // put removes the mapping for null.
            try {
                strKey = (item.getKey()).toString();
                mObject = (item.getValue());
                mJsonObject.put(strKey, mObject);
            } catch (Exception e) {
            }
        }
        return mJsonObject;
    }

    /**
     * 将字典转换成json串
     */
    public static String hashtableToJson(
            Hashtable<?, ?> Dic) {
        if (Dic == null || Dic.size() == 0)
            return "";
        JSONObject mJsonObject = new JSONObject();
        String strKey;
        Object mObject;
        // Keys are written using their toString form; any entry whose put throws is dropped
        // silently.
        for (Map.Entry<?, ?> item : Dic.entrySet()) {
            try {
                strKey = (item.getKey()).toString();
                mObject = (item.getValue());
                mJsonObject.put(strKey, mObject);
            } catch (Exception e) {
            }
        }
        return mJsonObject.toString();
    }

    public static String prettyPrintJson(String unformattedJsonString) {
        // Null or empty text comes back unchanged without invoking Gson.
        if (TextUtils.isEmpty(unformattedJsonString)) {
            return unformattedJsonString;
        }
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        JsonParser jp = new JsonParser();
        // Malformed input is not caught here, so the parse exception reaches the caller.
        JsonElement je = jp.parse(unformattedJsonString);
        String prettyJsonString = gson.toJson(je);
        return prettyJsonString;

    }
}
