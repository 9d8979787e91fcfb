/*
 * Boolean ValueCallback that runs the first Kotlin action on true and the optional second action
 * on false.
 */
package app.mainframe.callback;

import com.prilanor.android.data.ValueCallback;

import kotlin.jvm.functions.Function0;

/**
 * @Description : 布尔值回调
 */
public final class BranchCallback implements ValueCallback<Boolean> {
    public final Function0 successAction;
    public final Function0 failureAction;

    public BranchCallback(Function0 action1, Function0 action2) {
        this.successAction = action1;
        this.failureAction = action2;
    }

    @Override // com.prilanor.android.data.ValueCallback
    public final void onComplete(Boolean obj) {
        Function0 action1 = this.successAction;
        Function0 action2 = this.failureAction;
        // Unboxing throws on a null result; successAction has no null check and must be set, while
        // a null failureAction makes false a no-op.
        if (obj) {
            action1.invoke();
        } else if (action2 != null) {
            action2.invoke();
        }
    }
}
