/*
 * ValueCallback for errors that ignores the Throwable and just runs the optional Kotlin action.
 */
package app.mainframe.callback;

import com.prilanor.android.data.ValueCallback;

import kotlin.jvm.functions.Function0;

/**
 * @Description : 错误回调
 */
public final class ErrorCallback implements ValueCallback<Throwable> {
    public final Function0 action;

    public ErrorCallback(Function0 action) {
        this.action = action;
    }

    @Override // com.prilanor.android.data.ValueCallback
    public final void onComplete(Throwable obj) {
        Function0 action = this.action;
        // With a null action an error is silently dropped.
        if (action != null) {
            action.invoke();
        }
    }
}
