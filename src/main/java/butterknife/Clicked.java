package butterknife;

import androidx.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Like OnClick: a method run on a click of these views once the named check methods pass. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Clicked {
    @IdRes int[] value() default {};

    String[] requires() default {};
}
