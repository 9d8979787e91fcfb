/*
 * Tracks activity creation for the navigator: each created ActivityBase is pushed onto the core's
 * activity stack and announced to the core's callbacks in two phases, with the component
 * registry's listeners run between them. Activities finishing during the first phase skip the
 * registry and the ready phase. Destroyed activities are removed from the stack. All other
 * lifecycle events are ignored.
 */
package lib.android.base.app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.ActivityBase;

/** Keeps the navigator's activity stack and tells its callbacks when an activity is created. */
public class ActivityWatcher implements Application.ActivityLifecycleCallbacks {

    /** Told about each ActivityBase: created (in its onCreate), then ready. */
    public interface Callback {
        default void onActivityCreated(@NonNull ActivityBase activity, @Nullable Bundle savedInstanceState) {
        }

        default void onActivityReady(@NonNull ActivityBase activity, @Nullable Bundle savedInstanceState) {
        }
    }

    @NonNull
    public final NavigatorCore core;

    public ActivityWatcher(@NonNull NavigatorCore core) {
        this.core = core;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Plain activities that do not extend ActivityBase are never stacked or announced.
        if (!(activity instanceof ActivityBase)) {
            return;
        }
        ActivityBase base = (ActivityBase) activity;
        // Pushed before any callback runs, so onActivityCreated callbacks already find the
        // activity on the stack.
        core.activityStack.add(base);
        // Iterates over an array snapshot, so a callback that adds or removes callbacks does not
        // change this pass.
        for (Callback callback : core.callbacks.toArray(new Callback[0])) {
            callback.onActivityCreated(base, savedInstanceState);
        }
        // A created-phase callback may have finished the activity; it then gets no component
        // listeners and no ready call, but stays stacked until onActivityDestroyed.
        if (base.isFinishing()) {
            return;
        }
        core.componentRegistry.dispatchCreated(base);
        for (Callback callback : core.callbacks.toArray(new Callback[0])) {
            callback.onActivityReady(base, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Runs for every activity, including those never added because they are not ActivityBase.
        core.activityStack.remove(activity);
    }
}
