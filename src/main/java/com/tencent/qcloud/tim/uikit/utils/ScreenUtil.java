/*
 * Both getters read pixel sizes from the display metrics of the Resources chosen by res.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen size; a null context reads the system's display metrics.
 */
public class ScreenUtil {

    /**
     * System resources have only system-wide values and are not configured for the app's current
     * screen.
     */
    private static Resources res(Context context) {
        return context == null ? Resources.getSystem() : context.getResources();
    }

    public static int getScreenWidth(Context context) {
        return res(context).getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return res(context).getDisplayMetrics().heightPixels;
    }
}
