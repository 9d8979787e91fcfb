/*
 * Source-retention marker annotation with no members, for fields, methods, locals and parameters;
 * the compiler drops it, so it has no runtime effect.
 */
package com.prilanor.android.facepp.constant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD, ElementType.LOCAL_VARIABLE, ElementType.PARAMETER})
@Retention(RetentionPolicy.SOURCE)
public @interface FaceFlag$FaceDetectState {
}
