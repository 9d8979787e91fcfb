package flip.callbacks;

import com.prilanor.android.data.ValueCallback;

import java.io.Serializable;

public final class RunOnTrueCallback implements ValueCallback, Serializable {
    public final Runnable onTrue;

    public RunOnTrueCallback(Runnable onTrue) {
        this.onTrue = onTrue;
    }

    @Override
    public final void onComplete(Object obj) {
        // Only a true result runs onTrue. A null result fails when it is unboxed.
        Boolean result = (Boolean) obj;
        if (result) {
            onTrue.run();
        }
    }
}
