package com.zaltatro.uilib.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view delegate class and names the delegate interface of the views it serves
 * ({@code targetView}, a fully qualified name), so that the delegate can be told apart per view kind.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface DelegateAnno {
    String targetView();
}
