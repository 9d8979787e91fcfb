/*
 * Marker annotation with no members, kept only in source and allowed on methods, fields, local
 * variables and parameters.
 */
package selnelio.medialib.tpl.v2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.PARAMETER})
public @interface TplFlags$SourceType {
}
