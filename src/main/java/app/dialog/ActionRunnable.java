/*
 * Runnable that asks the held activity to apply its status bar inset when run, so that step can be
 * posted to run later.
 */
package app.dialog;

import com.prilanor.android.app.core.ActivityBase;

public final class ActionRunnable implements Runnable {
    public final ActivityBase activity;

    public ActionRunnable(ActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.applyStatusBarInset();
    }
}
