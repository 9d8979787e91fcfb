package com.prilanor.android.componentization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a service implementation class to the API interfaces it provides.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Meta {
    /**
     * Kept in class files only, so runtime reflection cannot read these values.
     */
    String service();
    String[] api();
}
