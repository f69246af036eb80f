package f.j.d.net.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 关于网络的一些配置
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface RequestParams {
    /**
     * 配置网络参数--query参数
     */
    Param[] queries() default {};

    /**
     * 配置网络参数--body参数
     */
    Param[] bodyParams() default {};
}
