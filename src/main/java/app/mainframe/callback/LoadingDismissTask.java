/*
 * Runnable that hides the view component's loading indicator and then runs a follow-up task,
 * skipping either when null; PrivacyInitTask posts it through a handler after setup.
 */
package app.mainframe.callback;

import com.prilanor.android.app.core.ViewComponent;

public final class LoadingDismissTask implements Runnable {
    public final ViewComponent component;
    public final Runnable task;

    public LoadingDismissTask(ViewComponent viewComponent, Runnable runnable) {
        this.component = viewComponent;
        this.task = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (component != null) {
            component.hideLoading();
        }
        Runnable runnable = this.task;
        if (runnable != null) {
            runnable.run();
        }
    }
}
