/*
 * Adapts a boolean result callback to an ActivityStarter: a true result calls onConfirmed, and a
 * false result does nothing.
 */
package app.startup;

import com.prilanor.android.data.ValueCallback;

import app.dialog.ActivityLauncher;

public final class ConfirmCallback implements ValueCallback<Boolean> {
    public final ActivityLauncher.ActivityStarter callback;

    @Override
    public final void onComplete(Boolean v) {
        ActivityLauncher.ActivityStarter starter = callback;
        // v is unboxed here, so a null result throws NullPointerException.
        if (v) {
            starter.onConfirmed();
        }
    }

    public ConfirmCallback(ActivityLauncher.ActivityStarter callback) {
        this.callback = callback;
    }
}
