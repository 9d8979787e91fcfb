/*
 * Reports a splash timeout to the express provider's splash listener as an error with code -1 and
 * message "timeout". The listener must be non-null at run time.
 */
package app.ad.tt.task;

import com.prilanor.android.ad.tt.TTExpressAdProvider;

public final /* synthetic */ class SplashTimeoutTask implements Runnable {
    public final /* synthetic */ TTExpressAdProvider provider;

    public /* synthetic */ SplashTimeoutTask(TTExpressAdProvider provider) {
        this.provider = provider;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.provider.splashListener.onError(-1, "timeout");
    }
}
