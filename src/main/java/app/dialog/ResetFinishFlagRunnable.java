/*
 * Runnable that clears the activity's finishRequested flag when run, so that reset can be posted
 * to happen later.
 */
package app.dialog;

import com.prilanor.android.app.core.ActivityBase;

public final class ResetFinishFlagRunnable implements Runnable {
    public final ActivityBase activity;

    public ResetFinishFlagRunnable(ActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finishRequested = false;
    }
}
