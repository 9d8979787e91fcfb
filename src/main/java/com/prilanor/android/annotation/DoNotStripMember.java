package com.prilanor.android.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The members of this type are kept by the shrinker. */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface DoNotStripMember {
}
