/*
 * Reads svip_level and svip_score from JSON into an SVIPExtInfo, and copies only the fields that
 * are present onto an existing object.
 */
package app.crypto;

import com.zaltatro.common.useraccount.entity.SVIPExtInfo;

import org.json.JSONObject;

public class SvipInfoUtils {

    public static SVIPExtInfo parseSvipInfo(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        SVIPExtInfo sVIPExtInfo = new SVIPExtInfo();
        // Each field is set only when its key exists; a present but non-numeric value becomes -1
        // through optInt.
        if (jSONObject.has("svip_level")) {
            sVIPExtInfo.setSvipLevel(jSONObject.optInt("svip_level", -1));
        }
        if (jSONObject.has("svip_score")) {
            sVIPExtInfo.setSvipScore(jSONObject.optInt("svip_score", -1));
        }
        return sVIPExtInfo;
    }

    public static void mergeSvipInfo(SVIPExtInfo sVIPExtInfo, JSONObject jSONObject) {
        if (sVIPExtInfo == null) {
            return;
        }
        SVIPExtInfo parsed = parseSvipInfo(jSONObject);
        // parseSvipInfo returns null only for a null JSON object, so this return keeps the has
        // calls below from running on null.
        if (parsed == null) {
            return;
        }
        if (jSONObject.has("svip_score")) {
            sVIPExtInfo.setSvipScore(parsed.getSvipScore());
        }
        if (jSONObject.has("svip_level")) {
            sVIPExtInfo.setSvipLevel(parsed.getSvipLevel());
        }
    }

    public static boolean isValidSvipLevel(int svipLevel) {
        // Valid levels are 1 through 7 inclusive.
        return svipLevel > 0 && svipLevel < 8;
    }
}
