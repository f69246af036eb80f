/*
 * Provides small string helpers: a null-or-empty test, a 31-based hash, and a compiled pattern
 * matching runs of tab, carriage return and newline.
 */
package com.ta.utdid2.a.a;

import java.util.regex.Pattern;

import loader.CodeTag;
import loader.NativeLoader;

@CodeTag(code = 54)
public class g_2 {
    public static final Pattern a;

    static {
        NativeLoader.load();
        a = Pattern.compile("([\t\r\n])+");
    }

    public static boolean a(String text) {
        return text == null || text.length() <= 0;
    }

    // Same 31-based hash as String.hashCode
    public static int a_5(String text) {
        int length = text.length();
        int hash = 0;
        if (length > 0) {
            char[] chars = text.toCharArray();
            int value = 0;
            for (int i = 0; i < chars.length; i++) {
                // int arithmetic wraps silently on overflow; for example "ab" gives 97*31+98 =
                // 3105, the same as String.hashCode.
                value = value * 31 + chars[i];
            }
            hash = value;
        }
        return hash;
    }
}
