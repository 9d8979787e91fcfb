/*
 * Clears the owning DelegatingCallback's delegate when completion reports false and leaves it
 * otherwise; the value must be a non-null Boolean or the cast or unboxing throws.
 */
package app.dialog;

import com.prilanor.android.data.ValueCallback;

import java.io.Serializable;

public final class CompleteCallback implements ValueCallback, Serializable {
    public final ComponentCallback2.DelegatingCallback owner;

    @Override
    public final void onComplete(Object value) {
        ComponentCallback2.DelegatingCallback callback = owner;
        if (!(Boolean) value) {
            // 结果为 false 时清除委托
            callback.delegate = null;
        }
    }

    public CompleteCallback(ComponentCallback2.DelegatingCallback owner) {
        this.owner = owner;
    }
}
