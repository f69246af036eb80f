/*
 * Null-safe emptiness checks: each overload returns true only when the collection, array or map is
 * non-null and holds at least one element.
 */
package app.media;

import java.util.Collection;
import java.util.Map;

/**
 * 判断集合等是否为空
 */
public class CollectionUtils {
    public static boolean isNotEmpty(Collection collection) {
        return collection != null && !collection.isEmpty();
    }

    public static <T> boolean isNotEmpty(T[] collection) {
        return collection != null && collection.length != 0;
    }

    public static boolean isNotEmpty(Map map) {
        return map != null && !map.isEmpty();
    }
}
