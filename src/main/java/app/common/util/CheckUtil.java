package app.common.util;

import app.rx.check.Preconditions;

/**
 * Argument checks of the avatar code; a failed check throws.
 */
public class CheckUtil {

    /**
     * Returns obj; null throws NullPointerException.
     */
    public static <T> T checkNotNull(T obj) {
        return Preconditions.checkNotNull(obj, "unexpected null");
    }
}
