/*
 * Holds SaveType, a source-retention annotation for methods, fields, locals and parameters, which
 * the compiler discards.
 */
package com.prilanor.android.module.webview.helper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class ScreenshotOpts {
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.METHOD, ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.PARAMETER})
    public @interface SaveType {}
}
