/*
 * Parses a result string of semicolon-separated key={value} entries into a map; when parsing
 * throws, the error is logged as FormatResultEx and a fallback map is returned with resultStatus
 * and memo taken from k_2's CANCELED entry and an empty result.
 */
package app.sdk.util;

import app.sdk.context.StatContext;
import app.sdk.stat.log.StatLogger;
import com.alipay.sdk.app.k_2;

import java.util.HashMap;
import java.util.Map;

@guard.Tag(code = 54)
public class ResultParser {
    static {
        guard.NativeLoader.load();
    }

    public static Map<String, String> parseResult(StatContext statContext, String str) {
        // The fallback is built before parsing so it is ready whenever parseMap throws.
        Map<String, String> defaultResult = defaultResult();
        try {
            return parseMap(str);
        } catch (Throwable th) {
            StatLogger.log(statContext, "biz", "FormatResultEx", th);
            return defaultResult;
        }
    }

    public static Map<String, String> defaultResult() {
        k_2 fromCode = k_2.a(k_2.CANCELED.a());
        Map<String, String> hashMap = new HashMap();
        hashMap.put("resultStatus", Integer.toString(fromCode.a()));
        hashMap.put("memo", fromCode.b());
        hashMap.put("result", "");
        return hashMap;
    }

    // input has the form key={value};key={value}
    public static Map<String, String> parseMap(String str) {
        // A ';' inside a value also splits here, cutting that entry in two.
        String[] split = str.split(";");
        Map<String, String> hashMap = new HashMap();
        for (String str2 : split) {
            // An entry without "={" gives indexOf -1 and substring throws; an empty input splits
            // to one empty entry and throws too, both ending in parseResult's fallback.
            String substring = str2.substring(0, str2.indexOf("={"));
            hashMap.put(substring, extractValue(str2, substring));
        }
        return hashMap;
    }

    public static String extractValue(String str, String str2) {
        String str3 = str2 + "={";
        // The value ends at the last '}' of the entry, so inner braces are kept: for
        // resultStatus={9000} the prefix is 14 characters, the last '}' is at 18 and the value is
        // 9000; an entry with no '}' throws.
        return str.substring(str.indexOf(str3) + str3.length(), str.lastIndexOf("}"));
    }
}
