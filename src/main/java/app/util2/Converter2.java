package app.util2;

/**
 * 转换器
 */
public interface Converter2<T, R> {

    /**
     * 转换方法
     *
     * @param t 源对象
     * @return 转换后的类型
     */
    R convert(T t);

    /**
     * 转换为String的转换器
     */
    interface StringConverter<T> extends Converter2<T, String> {
    }
}
