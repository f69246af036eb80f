package app.util2;

/**
 * 相等关系判断器
 */
public interface EqualityChecker<T> {

    /**
     * 两个对象是否相等
     *
     * @param t1 对象1
     * @param t2 对象2
     * @return 是否相等
     */
    boolean areEqual(T t1, T t2);
}
