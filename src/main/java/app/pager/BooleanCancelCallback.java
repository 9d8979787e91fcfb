/*
 * Turns a boolean outcome into cancellation: false cancels the held future and true leaves it
 * untouched. The value must be non-null, because unboxing a null fails.
 */
package app.pager;

import com.prilanor.android.data.ValueCallback;

import java.io.Serializable;

public final class BooleanCancelCallback implements ValueCallback<Boolean>, Serializable {
    public final ResultHolder.ResultHolderBuilder future;

    public BooleanCancelCallback(ResultHolder.ResultHolderBuilder function) {
        future = function;
    }

    @Override
    public final void onComplete(Boolean confirm) {
        if (!confirm) future.cancel();
    }
}
