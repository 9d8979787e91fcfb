/*
 * Tells the express provider's splash listener that the splash was dismissed. splashListener is
 * read when the task runs and must be non-null then.
 */
package app.ad.tt.task;

import com.prilanor.android.ad.tt.TTExpressAdProvider;

public final /* synthetic */ class SplashCloseTask implements Runnable {
    public final /* synthetic */ TTExpressAdProvider provider;

    public /* synthetic */ SplashCloseTask(TTExpressAdProvider provider) {
        this.provider = provider;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.provider.splashListener.onDismissed();
    }
}
