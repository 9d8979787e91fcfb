/*
 * Declares the nested annotations PickType, ImageType and watchAdResult, and an order-result
 * callback whose data argument is non-null on success and failure alike.
 */
package com.prilanor.android.module.webview.iml;

import androidx.annotation.NonNull;

import com.selvinor.SelneLio.model.MOrder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface IJsTool {
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.METHOD, ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.PARAMETER})
    @interface PickType {}

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.METHOD, ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.PARAMETER})
    @interface ImageType {}

    @interface watchAdResult {}

    void onOrderResult(boolean success, @NonNull MOrder data);
}
