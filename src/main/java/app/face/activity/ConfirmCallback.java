/*
 * Handles a dialog result: a true answer runs the supplied action, and a false one falls back to
 * the activity's no-template handling.
 */
package app.face.activity;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.face.DpFaceActivity;

import java.io.Serializable;

public final class ConfirmCallback implements ValueCallback<Boolean>, Serializable {

    public final DpFaceActivity activity;
    public final Runnable action;

    public ConfirmCallback(DpFaceActivity activity, Runnable action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onComplete(Boolean arg) {
        final DpFaceActivity activity = this.activity;
        final Runnable action = this.action;
        // arg is unboxed, so a null result throws instead of taking either branch.
        if (arg) {
            action.run();
        } else {
            activity.handleNoTemplateSelected();
        }
    }
}
