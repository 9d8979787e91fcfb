package app.dialog;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Whether one of the app's screens is visible now: the application registers an instance, which
 * counts the started activities.
 */
public final class ForegroundCheck implements Application.ActivityLifecycleCallbacks {

    private static int startedCount;

    public ForegroundCheck() {
    }

    /** True while at least one activity of the app is started (visible). */
    public static boolean isForeground() {
        return startedCount > 0;
    }

    public static boolean isAppForeground() {
        return isForeground();
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (startedCount > 0) startedCount--;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
