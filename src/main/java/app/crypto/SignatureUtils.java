/*
 * Builds request signatures from an MD5 hash and writes flat maps as JSON text by hand.
 */
package app.crypto;

import app.util.Md5Util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SignatureUtils {

    public static String sign(long time, String sStr, int kw, String key) {
        // Parts are joined with no separator; time 1000, sStr "a", kw 2 and key "k" give "1000a2k"
        // before hashing.
        String einn_signStr = String.valueOf(time) + sStr + String.valueOf(kw) + key;
        String signatureId = new Md5Util().hash(einn_signStr).toLowerCase();
        return signatureId;
    }


    @Deprecated
    public static String toJsonString(HashMap otherParamsHashMap) {
        // A null or empty map gives an empty string, not "{}".
        if (otherParamsHashMap == null || otherParamsHashMap.size() == 0)
            return "";
        String otherParamsString = "{";
        Iterator iterator = otherParamsHashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            otherParamsString += "\"" + escapeJson(entry.getKey()) + "\":";
            // Integer and Long values are written unquoted; any other value, null included,
            // becomes quoted text from String.valueOf.
            if (entry.getValue() instanceof Integer || entry.getValue() instanceof Long) {
                otherParamsString += entry.getValue() + ",";
            } else {
                otherParamsString += "\"" + escapeJson(entry.getValue()) + "\",";
            }
        }
        // The last comma is the one appended after the final entry, so cutting there closes the
        // object correctly.
        otherParamsString = otherParamsString.substring(0, otherParamsString.lastIndexOf(","));
        otherParamsString += "}";
        return otherParamsString;
    }

    private static String escapeJson(Object o) {
        String s = String.valueOf(o);
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
