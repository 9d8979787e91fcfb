/*
 * Runtime-retained class annotation holding one layout resource id, which code can read by
 * reflection on the annotated type.
 */
package app.base.annotation;

import androidx.annotation.LayoutRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface LayoutBinding {

    @LayoutRes int value();
}
