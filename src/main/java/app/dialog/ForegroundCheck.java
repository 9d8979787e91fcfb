package app.dialog;

import com.prilanor.android.app.core.ActivityBase;

/** Whether one of the app's screens is visible now. */
public final class ForegroundCheck {

    private ForegroundCheck() {
    }

    /** True while a screen of the app is visible (resumed or started). */
    public static boolean isForeground() {
        ActivityBase top = ActivityKit.getVisibleTop();
        return top != null && top.isVisibleToUser();
    }

    public static boolean isAppForeground() {
        return isForeground();
    }
}
