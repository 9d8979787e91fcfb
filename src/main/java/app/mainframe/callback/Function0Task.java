/*
 * Wraps an optional Kotlin action in a Runnable so it can be posted or executed; a null action
 * makes run a no-op.
 */
package app.mainframe.callback;

import kotlin.jvm.functions.Function0;

/**
 * @Description : 执行可为空的回调
 */
public final class Function0Task implements Runnable {
    public final Function0 action;

    public Function0Task(Function0 action) {
        this.action = action;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Function0 action = this.action;
        if (action != null) {
            action.invoke();
        }
    }
}
