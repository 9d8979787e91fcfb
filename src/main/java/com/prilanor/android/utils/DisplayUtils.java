/*
 * Forwards to DensityUtils, so both classes convert the same way: dp is scaled by the display
 * density and rounded half up, and px is divided by the density and rounded the same way.
 */
package com.prilanor.android.utils;

import android.content.Context;

import androidx.annotation.NonNull;

/** dp and px of the screen. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dpToPx(@NonNull Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dp2px(@NonNull Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int pxToDp(@NonNull Context context, float px) {
        return DensityUtils.px2dp(context, px);
    }
}
