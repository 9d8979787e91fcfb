/*
 * Marker annotation with no members; source retention keeps it out of compiled classes.
 */
package com.prilanor.android.module.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Permission$DESC {

    }
