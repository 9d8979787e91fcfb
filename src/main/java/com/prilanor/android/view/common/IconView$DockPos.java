/*
 * Marker annotation with no members, kept only in source and allowed only on methods, fields,
 * local variables and parameters.
 */
package com.prilanor.android.view.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.PARAMETER})
@Retention(RetentionPolicy.SOURCE)
public @interface IconView$DockPos {
}
