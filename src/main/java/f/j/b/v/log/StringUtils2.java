package f.j.b.v.log;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils2 {


    /**
     * Return true if the string is null or 0-length.
     *
     * @param str the CharSequence to check, may be null
     * @return true if the string is null or 0-length.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }


    /**
     * Uses the platform default charset. Spaces become "%20" rather than "+", so "a b" gives
     * "a%20b". A literal plus is already "%2B" before the replace.
     */
    public static String urlEncode(String string) {
        if (isEmpty(string)) {
            return "";
        }
        return URLEncoder.encode(string).replace("+", "%20");
    }

    public static String escapeUnicode(String input) {
        StringBuilder b = new StringBuilder();
        int len = input.length();
        for (int i = 0; i < len; i++) {
            char c = input.charAt(i);
            if (c > 31 && c < 127) {
                b.append(c);
            } else {
                b.append(String.format("\\u%04x", (int) c));
            }
        }
        return b.toString();
    }

    /**
     * 删除 ? 之后的参数
     */
    public static String stripQuery(String string) {
        // "a/b?x=1" gives "a/b", and a string without '?' is returned as is. Null input throws.
        int index = string.indexOf('?');
        return index >= 0 ? string.substring(0, index) : string;
    }

    /**
     * Check whether the string contains non-printable chars
     */
    public static boolean hasNonPrintable(String string) {
        // Uses the same range as escapeUnicode, so escapeIfNeeded leaves a string unchanged
        // exactly when escaping would not alter it.
        int len = string.length();
        for (int i = 0; i < len; i++) {
            char c = string.charAt(i);
            if (c <= 31 || c >= 127) {
                return true;
            }
        }
        return false;
    }

    /**
     * An unsupported charset name falls back to the platform default encoding.
     */
    public static String urlEncodeWithCharset(String string, String charset) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        try {
            return URLEncoder.encode(string, charset).replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return urlEncode(string);
        }
    }

    public static String escapeIfNeeded(String string) {
        if (hasNonPrintable(string)) {
            return escapeUnicode(string);
        }
        return string;
    }
}
