package butterknife;

import androidx.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A method the generated _ViewBinding calls when one of these views is clicked; required names the
 * target's check methods (ConditionCheck) that must pass first.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnClick {
    @IdRes int[] value() default {};

    String[] required() default {};
}
