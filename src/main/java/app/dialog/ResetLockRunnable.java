/*
 * Runnable that clears the activity's locked flag when run, so the unlock can be posted to happen
 * later.
 */
package app.dialog;

import com.prilanor.android.app.core.ActivityBase;

public final class ResetLockRunnable implements Runnable {
    public final ActivityBase activity;

    public ResetLockRunnable(ActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.locked = false;
    }
}
