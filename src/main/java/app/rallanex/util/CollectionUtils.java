/*
 * Null-tolerant emptiness test: null and an empty collection both give true.
 */
package app.rallanex.util;

import java.util.Collection;

/**
 * Collection 相关的判断工具
 *
 */
public class CollectionUtils {

    /**
     * 是否为空指针或者是空列表
     */
    public static boolean isNullOrEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
