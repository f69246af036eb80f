/*
 * Reads the "trans_param" object from a JSON response into a new TransParam and attaches it to the
 * given CommNetSongUrlInfo.
 */
package com.zaltatro.common.filemanager.protocol;

import org.json.JSONObject;

public class TransParamHelper {
    
    public static void parseTransParam(CommNetSongUrlInfo info, JSONObject json) {
        // If info or json is null, or trans_param is absent, nothing is set and any earlier
        // TransParam on info stays.
        if (info == null || json == null) {
            return;
        }

        JSONObject trans_param = json.optJSONObject("trans_param");
        if (trans_param == null) {
            return;
        }

        TransParam transParam = new TransParam();
        // optInt turns an absent or non-numeric value into -1, the same as TransParam.INVALID.
        transParam.setDisplay(trans_param.optInt("display", -1));
        transParam.setDisplay_rate(trans_param.optInt("display_rate", -1));

        info.setTransParam(transParam);

    }

}
