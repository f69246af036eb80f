/*
 * Percent-encodes text, returning "" for null or empty input and writing spaces as %20; for
 * example, "a b+c" becomes "a%20b%2Bc".
 */
package app.util.system;

import android.text.TextUtils;

import java.net.URLEncoder;

public class UrlUtil {

    public static String encode(final String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        return URLEncoder.encode(src).replace("+", "%20");
    }
}
