/*
 * ValueCallback that runs its Kotlin action only on a true result; false does nothing.
 */
package app.mainframe.listener;

import com.prilanor.android.data.ValueCallback;

import kotlin.jvm.functions.Function0;

/**
 * @Description : 布尔值回调
 */
public final class BooleanCallback implements ValueCallback<Boolean> {
    public final Function0 action;

    public BooleanCallback(Function0 action) {
        this.action = action;
    }

    @Override // com.prilanor.android.data.ValueCallback
    public final void onComplete(Boolean obj) {
        Function0 action = this.action;
        // The action is not null-checked, and a null result throws on unboxing.
        if (obj.booleanValue()) {
            action.invoke();
        }
    }
}
