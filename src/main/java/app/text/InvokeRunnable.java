/*
 * Lets a Kotlin Function0 be posted where a Runnable is expected; run invokes it and discards the
 * result.
 */
package app.text;

import kotlin.jvm.functions.Function0;

public final class InvokeRunnable implements Runnable {
    public final Function0 action;

    @Override
    public final void run() {
        this.action.invoke();
    }

    public InvokeRunnable(Function0 action) {
        this.action = action;
    }
}
