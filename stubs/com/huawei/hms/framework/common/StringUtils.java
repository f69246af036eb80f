/*
 * Stands for Huawei HMS framework's StringUtils (not served); the app calls its null-safe
 * comparison.
 */
package com.huawei.hms.framework.common;

public class StringUtils {

    /**
     * Equal strings, or both null.
     */
    public static boolean strEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
