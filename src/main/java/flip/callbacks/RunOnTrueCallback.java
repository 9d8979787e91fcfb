/*
 * Turns a Boolean-valued ValueCallback into a trigger: the wrapped Runnable runs only when the
 * value is true.
 */
package flip.callbacks;

import com.prilanor.android.data.ValueCallback;

import java.io.Serializable;

public final class RunOnTrueCallback implements ValueCallback, Serializable {
    public final Runnable onTrue;

    public RunOnTrueCallback(Runnable onTrue) {
        this.onTrue = onTrue;
    }

    @Override
    public final void onComplete(Object value) {
        Boolean result = (Boolean) value;
        if (result) {
            onTrue.run();
        }
    }
}
