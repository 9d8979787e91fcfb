/*
 * Reports screen sizes and the status bar height, and forwards dp conversion and status-bar
 * styling to DensityUtils. getScreenSize measures through the WindowManager of the given Context.
 * The width and height getters use the system Resources instead and need no Context.
 */
package com.prilanor.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.prilanor.android.data.Size2D;

/** Sizes of the screen and its bars. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** The full size of the screen in pixels (as turned now). */
    @NonNull
    public static Size2D getScreenSize(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Point point = new Point();
            // getRealSize counts the area under the system bars too, so it can be larger than the
            // display metrics.
            wm.getDefaultDisplay().getRealSize(point);
            // A missing WindowManager or a size that is not positive in both directions falls back
            // to the Context's display metrics.
            if (point.x > 0 && point.y > 0) {
                return new Size2D(point.x, point.y);
            }
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size2D(metrics.widthPixels, metrics.heightPixels);
    }

    @NonNull
    public static Size2D screenSize(@NonNull Context context) {
        return getScreenSize(context);
    }

    public static int getScreenWidth() {
        // The system Resources carry no app-specific configuration, so no Context is needed here.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(@NonNull Context context) {
        Resources res = context.getResources();
        // The height is looked up as the platform dimen "status_bar_height". An id of 0 means it
        // is absent, and a fixed 24 dp converted through DensityUtils is used in its place.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : DensityUtils.dp2px(context, 24f);
    }

    public static int statusBarHeight(@NonNull Context context) {
        return getStatusBarHeight(context);
    }

    public static int dp2px(@NonNull Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dpToPx(@NonNull Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    /** Dark status bar icons on a light bar when lightBar, light icons otherwise. */
    public static void updateSystemBars(@NonNull Window window, boolean lightBar) {
        DensityUtils.setStatusBarLightMode(window, lightBar);
    }
}
