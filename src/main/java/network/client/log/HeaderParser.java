package network.client.log;

import org.apache.http.Header;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reads the headers of an answer into a map (names in lower case; a repeated header keeps its
 * last value); null when there are no headers at all.
 */
public final class HeaderParser {

    public static Map<String, String> parse(Header[] headers) {
        if (headers == null || headers.length == 0) {
            return null;
        }
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (Header header : headers) {
            if (header != null && header.getName() != null) {
                result.put(header.getName().toLowerCase(Locale.US), header.getValue());
            }
        }
        return result;
    }
}
