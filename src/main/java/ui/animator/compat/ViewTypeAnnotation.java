/*
 * Marks a class, readable at runtime, with a fragment view type: PLAYER 0, NORMAL 1 or HOME 2. The
 * default is NORMAL.
 */
package ui.animator.compat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ViewTypeAnnotation {
    int PLAYER = 0;
    int NORMAL = 1;
    int HOME = 2;
    int viewType() default NORMAL;
}
