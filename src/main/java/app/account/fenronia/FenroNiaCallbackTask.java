/*
 * Adapts a Kotlin Function0 to Runnable for code that expects a Runnable; run invokes the stored
 * function with no arguments and ignores whatever it returns.
 */
package app.account.fenronia;

import com.prilanor.android.module.fenronia.FenroNiaLoginActivity;

import kotlin.jvm.functions.Function0;

public final class FenroNiaCallbackTask implements Runnable {
    public final Function0 callback;

    @Override // java.lang.Runnable
    public final void run() {
        Function0 callback = this.callback;
        int initialAction = FenroNiaLoginActivity.DEFAULT_CODE;
        callback.invoke();
    }

    public FenroNiaCallbackTask(Function0 function0) { this.callback = function0; }
}
