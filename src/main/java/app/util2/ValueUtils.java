/*
 * Null-tolerant helpers that turn boxed values, strings, arrays and lists into usable values, with
 * fallbacks instead of exceptions. The parse methods swallow any exception and return a default.
 * The isNotEmpty overloads feed the isIndexValid checks, which guard the getOrDefault and
 * getOrNull lookups, so an out-of-range index returns the default instead of throwing.
 */
package app.util2;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 泛型工具类
 */
public class ValueUtils {

    // ---- 拆箱方法

    public static boolean unboxBoolean(Boolean boxed) {
        return boxed == null ? false : boxed.booleanValue();
    }

    public static boolean unboxBoolean(Boolean boxed, boolean defaultValue) {
        return boxed == null ? defaultValue : boxed.booleanValue();
    }

    public static long unboxLong(Long boxed) {
        return boxed == null ? 0 : boxed.longValue();
    }

    // ---- 类型转化 parseXXX

    public static long parseLongOr(String s, long defaultValue) {
        try {
            // Any failure, including null or text like "12a", falls through to defaultValue.
            return Long.parseLong(s);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseIntOr(String s, int defaultValue) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static int parseIntOf(Object o) {
        if (o == null)
            return 0;
        // Goes through toString, so Integer 5 gives 5 while Double 5.0 gives "5.0", which fails to
        // parse and yields 0.
        return parseIntOr(o.toString(), 0);
    }

    // ---- 空默认值

    public static String stringOrDefault(String s, String defaultVal) {
        // The literal text "null" is treated like an empty string, so stringOrDefault("null", "x")
        // returns "x".
        return TextUtils.isEmpty(s) || "null".equals(s) ? defaultVal : s;
    }

    //字符串相关
    public static String stringOrEmpty(String value) {
        return stringOrDefault(value, "");
    }

    // ---- 判空

    public static <T> boolean isNotEmpty(T[] elems) {
        return elems != null && elems.length != 0;
    }

    public static boolean isNotEmpty(long[] longs) {
        return longs != null && longs.length != 0;
    }

    public static boolean isNotEmpty(List<? > list) {
        return list != null && list.size() != 0;
    }

    public static boolean isNotEmpty(float[] list) {
        return list != null && list.length != 0;
    }

    public static int sizeOf(List<? > list) {
        return isNotEmpty(list) ? list.size() : 0;
    }

    public static int lengthOf(float[] list) {
        return isNotEmpty(list) ? list.length : 0;
    }

    // ---- checkIndex

    public static <T> boolean isIndexValid(T[] array, int index) {
        // The index is checked before the array is touched, so a negative index or a null array
        // returns false without any access.
        return index >= 0 && isNotEmpty(array) && index >= 0 && index < array.length;
    }

    public static boolean isIndexValid(List<?> array, int index) {
        return index >= 0 && isNotEmpty(array) && array.size() > index;
    }

    public static boolean isIndexValid(long[] array, int index) {
        return index >= 0 && isNotEmpty(array) && index < array.length;
    }

    // ---- 获取数组/列表

    public static long getOrDefault(long[] arr, int idx, long defaultVal) {
        return isIndexValid(arr, idx) ? arr[idx] : defaultVal;
    }

    public static <T> T getOrNull(T[] arr, int idx) {
        // These forms pass null as the default, so a stored null and a missing slot look the same
        // to the caller.
        return getOrDefault(arr, idx, null);
    }

    public static <T> T getOrDefault(T[] arr, int idx, T defaultVal) {
        return isIndexValid(arr, idx) ? arr[idx] : defaultVal;
    }

    public static <T> T getOrNull(List<T> arr, int idx) {
        return getOrDefault(arr, idx, null);
    }

    public static <T> T getOrDefault(List<T> arr, int idx, T defaultVal) {
        return isIndexValid(arr, idx) ? arr.get(idx) : defaultVal;
    }

    /**
     * 获取WeakReference持有的对象
     */
    public static <T> T getOrNull(WeakReference<T> ref) {
        if (ref == null)
            return null;
        // Returns null both for a null reference and for one whose referent has been cleared.
        return ref.get();
    }

    // ---- 静默执行

    public static void runQuietly(Runnable runnable) {
        try {
            // Only Exception is caught; an Error from the runnable still propagates.
            runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- 非空列表

    public static <T> List<T> nonNullList(List<T> list) {
        if (list == null)
            return new ArrayList<>();
        // A non-null argument is returned as the same instance, not copied.
        return list;
    }

    /**
     * 获取安全的子列表
     *
     * @param list 源列表
     * @param from 开始位置
     * @param to   结束位置
     * @return 从开始位置到结束位置的子列表（不包含结束位置）
     * @throws IndexOutOfBoundsException {@link List#subList(int, int)} 规定的异常
     */
    public static <T> List<T> subListSafe(List<T> list, int from, int to) {
        // from is clamped up to 0 and to down to size, e.g. size 5 with from -2 and to 10 returns
        // elements 0 to 4. A from at or past size, or past to, yields a new empty list; otherwise
        // the result is a subList view backed by the source.
        if (isNotEmpty(list) && from < list.size() && from <= to)
            return list.subList(Math.max(from, 0), Math.min(to, list.size()));
        else
            return new ArrayList<>(0);
    }
}
