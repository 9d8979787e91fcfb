/*
 * Adapts a Kotlin Function0 to Runnable: each run() invokes the held function once and ignores its
 * result.
 */
package app.account.bind;

import kotlin.jvm.functions.Function0;

public final class LoginBySmsInvoker implements Runnable {
    public final Function0 function;

    public LoginBySmsInvoker(Function0 function) {
        this.function = function;
    }

    @Override
    public final void run() {
        function.invoke();
    }
}
