package app.util2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * List工具类
 */
public class ListUtils {

    /**
     * List映射
     *
     * @param list   源List
     * @param mapper List中的元素映射规则
     * @param <R>    映射类型
     * @param <E>    原始类型
     * @return 映射后的List
     */
    public static <R, E> List<R> mapList(List<E> list, Mapper<R, E> mapper) {
        return mapList2(list, mapper);
    }

    /**
     * List映射
     *
     * @param list   源List
     * @param mapper List中的元素映射规则
     * @param <R>    映射类型
     * @param <E>    原始类型
     * @return 映射后的List
     */
    public static <R, E> List<R> mapList2(List<E> list, Mapper<R, E> mapper) {
        // Never returns null. A null source gives a new empty list. Mapper results, including
        // nulls, are kept in source order.
        List<R> r = null;
        if (list != null) {
            r = new ArrayList<>(list.size());
            for (E e : list) {
                r.add(mapper.map(e));
            }
        } else r = new ArrayList<>(0);
        return r;
    }

    /**
     * 过滤
     *
     * @param list   源List
     * @param filter 过滤规则
     * @param <E>    List元素类型
     * @return 过滤后的List
     */
    public static <E> List<E> filterList(List<E> list, Predicate<E> filter) {
        // The filter must not return null, since its Boolean result is unboxed. A null list gives
        // an empty result.
        List<E> e = new ArrayList<>();
        if (list != null) {
            for (E elem : list) {
                if (filter.map(elem))
                    e.add(elem);
            }
        }
        return e;
    }

    /**
     * 获取第一个
     *
     * @param list   源List
     * @param filter 过滤规则
     * @param <E>    List元素类型
     * @return 第一个符合条件的元素，没有则null
     */
    public static <E> E findFirst(List<E> list, Predicate<E> filter) {
        // A null return cannot be told apart from a matching null element.
        if (list != null) {
            for (E elem : list) {
                if (filter.map(elem))
                    return elem;
            }
        }
        return null;
    }

    /**
     * 是否存在
     *
     * @param list      源List
     * @param predicate 过滤规则
     * @param <E>       List元素类型
     * @return 只要有任何一个元素满足规则即返回true，否则返回false（包括List是null或空）
     */
    public static <E> boolean anyMatch(List<E> list, Predicate<E> predicate) {
        if (list != null) {
            for (E elem : list) {
                if (predicate.map(elem))
                    return true;
            }
        }
        return false;
    }

    /**
     * 是否是空列表
     *
     * @param list 源列表
     * @param <E>  元素类型
     * @return 是否是空列表
     */
    public static <E> boolean isEmptyList(List<E> list) {
        return list == null || list.size() == 0;
    }

    /**
     * 连接
     *
     * @param list      列表
     * @param delimiter 分隔符
     * @param <E>       元素类型
     * @return 连接好的字符串
     */
    public static <E> String joinWith(List<E> list, CharSequence delimiter, Converter2.StringConverter<E> converter) {
        // The delimiter goes only between elements, e.g. [1, 2, 3] with "," gives "1,2,3". Null or
        // empty gives "".
        if (isEmptyList(list)) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            Iterator<E> e = list.iterator();
            if (e.hasNext()) {
                sb.append(converter.convert(e.next()));
                while (e.hasNext()) {
                    sb.append(delimiter);
                    sb.append(converter.convert(e.next()));
                }
            }
            return sb.toString();
        }
    }

    /**
     * 连接
     *
     * @param list      字符串列表
     * @param delimiter 分隔符
     * @return 连接好的字符串
     */
    public static String joinStrings(List<String> list, String delimiter) {
        if (isEmptyList(list)) {
            return "";
        }
        return TextUtils.join(delimiter, list);
    }

    /**
     * 比较两个列表是否全等
     *
     * @param l1      对象1
     * @param l2      对象2
     * @param checker 相等判断器（可以为null）
     * @param <V>     列表元素类型
     * @return 两个列表是否相等
     */
    public static <V> boolean areListsEqual(List<V> l1, List<V> l2, EqualityChecker<V> checker) {
        // Two null lists count as equal, but a null list never equals an empty one.
        if (l1 == null) {
            return l2 == null;
        }

        if (l2 == null) {
            return false;
        }

        if (l1.size() != l2.size()) {
            return false;
        }

        for (int i = 0; i < l1.size(); i++) {
            // Without a checker, elements are compared with Objects.equals, so null elements at
            // the same index match.
            if (checker == null) {
                if (!Objects.equals(l1.get(i), l2.get(i)))
                    return false;
            } else {
                if (!checker.areEqual(l1.get(i), l2.get(i)))
                    return false;
            }
        }
        return true;
    }

    /**
     * 映射器
     *
     * @param <R> 转换目标类型
     * @param <E> 转换源类型
     */
    public interface Mapper<R, E> {

        /**
         * 映射
         *
         * @param e 源类型
         * @return 目标类型
         */
        R map(E e);
    }

    /**
     * 过滤器
     */
    public interface Predicate<E> extends Mapper<Boolean, E> {
    }
}
