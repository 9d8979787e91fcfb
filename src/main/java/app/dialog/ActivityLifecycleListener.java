/*
 * Contract for observers of ActivityBase lifecycle events, which the dispatcher calls with the
 * activity already cast. Destruction passes only the activity class.
 * EmptyActivityLifecycleListener makes every method a no-op, so an observer can extend it and
 * override just the events it needs.
 */
package app.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ActivityBase;

public interface ActivityLifecycleListener {

    void onActivityStarted(@NonNull ActivityBase activity);

    /**
     * ActivityLifecycleDispatcher has no handler that calls this method.
     */
    void onActivityPreCreated(@NonNull ActivityBase activity, Bundle savedInstanceState);

    void onActivitySaveInstanceState(@NonNull ActivityBase activity, Bundle outState);

    void onActivityPaused(@NonNull ActivityBase activity);

    void onActivityCreated(@NonNull ActivityBase activity, Bundle savedInstanceState);

    /**
     * Receives the class instead of the instance because the dispatcher reports destruction after
     * removing the activity from its stack.
     */
    void onActivityDestroyed(@NonNull Class<? extends ActivityBase> activityClass);

    void onActivityStopped(@NonNull ActivityBase activity);

    void onActivityResumed(@NonNull ActivityBase activity);

    class EmptyActivityLifecycleListener implements ActivityLifecycleListener {

        @Override
        public void onActivityStarted(@NonNull ActivityBase activity) {
        }

        @Override
        public void onActivityPreCreated(@NonNull ActivityBase activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull ActivityBase activity, Bundle outState) {
        }

        @Override
        public void onActivityPaused(@NonNull ActivityBase activity) {
        }

        @Override
        public void onActivityCreated(@NonNull ActivityBase activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Class<? extends ActivityBase> activityClass) {
        }

        @Override
        public void onActivityStopped(@NonNull ActivityBase activity) {
        }

        @Override
        public void onActivityResumed(@NonNull ActivityBase activity) {
        }
    }
}
