/*
 * Stands for StringUtils of Huawei HMS's framework common library (com.huawei.hms, not served): string helpers.
 */
package com.huawei.hms.framework.common;

public final class StringUtils {

    private StringUtils() {
    }

    /** Equal strings, or both null. */
    public static boolean strEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
