/*
 * When run, tells the express provider's loadCallback that loading failed, with code -1 and
 * message "invalid state". The callback is read from the provider at run time.
 */
package app.ad.tt.task;

import com.prilanor.android.ad.tt.TTExpressAdProvider;

public final /* synthetic */ class ExpressLoadInvalidStateTask implements Runnable {
    public final /* synthetic */ TTExpressAdProvider provider;

    public /* synthetic */ ExpressLoadInvalidStateTask(TTExpressAdProvider provider) {
        this.provider = provider;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.provider.loadCallback.onError(-1, "invalid state");
    }
}
