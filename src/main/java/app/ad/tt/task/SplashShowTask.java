/*
 * Reports a splash load success with an empty message to the express provider's splash listener.
 * The listener is read at run time and must be set by then.
 */
package app.ad.tt.task;

import com.prilanor.android.ad.tt.TTExpressAdProvider;

public final /* synthetic */ class SplashShowTask implements Runnable {
    public final /* synthetic */ TTExpressAdProvider provider;

    public /* synthetic */ SplashShowTask(TTExpressAdProvider provider) {
        this.provider = provider;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.provider.splashListener.onLoadSuccess("");
    }
}
