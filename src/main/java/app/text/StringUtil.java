/*
 * Small text helper that turns a null string into empty text.
 */
package app.text;

/**
 * Text helpers.
 */
public class StringUtil {

    public static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }
}
