/*
 * Boolean callback that runs its action only when the value is true; a null value throws
 * NullPointerException when unboxed.
 */
package app.review;

import com.prilanor.android.data.ValueCallback;

import java.io.Serializable;

public final class RunIfTrueCallback implements ValueCallback, Serializable {

    public final Runnable action;

    @Override
    public final void onComplete(Object value) {
    Runnable action = this.action;
    if ((Boolean) value) {
        action.run();
    }
}

    public RunIfTrueCallback(Runnable action) {
        super();
        this.action = action;
    }

}
