/*
 * Runs the stored action only when the completed Boolean is true and the action is non-null; a
 * false result does nothing, and a null result fails when unboxed.
 */
package app.callback2;

import com.prilanor.android.data.ValueCallback;

import java.io.Serializable;

public final class BooleanRunCallback implements ValueCallback<Boolean>, Serializable {
    public final Runnable action;

    public BooleanRunCallback(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onComplete(final Boolean b) {
        final Runnable action = this.action;
        if (b && action != null) {
            action.run();
        }
    }
}
