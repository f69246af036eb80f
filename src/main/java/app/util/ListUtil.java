package app.util;

import java.util.Collection;

/**
 * Collection checks.
 */
public class ListUtil {

    /** True for null or an empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
