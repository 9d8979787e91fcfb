/*
 * Notifies the express provider's splash listener that the splash has ended by calling onEnd.
 * splashListener must be non-null when the task runs.
 */
package app.ad.tt.task;

import com.prilanor.android.ad.tt.TTExpressAdProvider;

public final /* synthetic */ class SplashFinishTask implements Runnable {
    public final /* synthetic */ TTExpressAdProvider provider;

    public /* synthetic */ SplashFinishTask(TTExpressAdProvider provider) {
        this.provider = provider;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.provider.splashListener.onEnd();
    }
}
