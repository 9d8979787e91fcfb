/*
 * Signals a splash load success with an empty message to the express provider's splash listener,
 * which must be set by the time the task runs.
 */
package app.ad.tt.task;

import com.prilanor.android.ad.tt.TTExpressAdProvider;

public final /* synthetic */ class SplashEmptyTask implements Runnable {
    public final /* synthetic */ TTExpressAdProvider provider;

    public /* synthetic */ SplashEmptyTask(TTExpressAdProvider provider) {
        this.provider = provider;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.provider.splashListener.onLoadSuccess("");
    }
}
