/*
 * Marker annotation with no members, kept only in source and dropped from class files.
 */
package com.prilanor.android.text.layout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TextParams$TextLine$Style {
}
