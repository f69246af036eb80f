package app.lib.common.util;

/**
 * String checks of the player: a null or zero-length string counts as empty.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
