/*
 * Runtime method annotation holding up to three PackageHook classes and three Param arrays. Each
 * hook slot defaults to PackageHook.Default, and each array defaults to empty.
 */
package f.j.d.net.annotation;

import com.zaltatro.dj.net.core.PackageHook;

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
public @interface Hook {
    /**
     * 配置拦截器列表
     */
    Class<? extends PackageHook> clz() default PackageHook.Default.class;

    // Unset second and third slots read as PackageHook.Default, the same as clz.
    Class<? extends PackageHook> clz2() default PackageHook.Default.class;

    Class<? extends PackageHook> clz3() default PackageHook.Default.class;

    /**
     * 配置方法级别的全局参数
     */
    Param[] params() default {};

    Param[] params2() default {};

    Param[] params3() default {};

}
