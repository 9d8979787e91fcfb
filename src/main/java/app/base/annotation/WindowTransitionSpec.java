/*
 * Runtime-retained, inherited class annotation with an int array that defaults to a single 0
 * element and a pending flag that defaults to false.
 */
package app.base.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Inherited
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface WindowTransitionSpec {
    int[] value() default 0;
    boolean pending() default false;
}
