/*
 * Delivers a success message to the express provider's loadCallback.onLoadSuccess when run. The
 * provider and message are fixed at construction, while loadCallback itself is read from the
 * provider only when the task runs.
 */
package app.ad.tt.task;

import com.prilanor.android.ad.tt.TTExpressAdProvider;

public final /* synthetic */ class ExpressLoadStringTask implements Runnable {
    public final /* synthetic */ TTExpressAdProvider provider;
    public final /* synthetic */ String message;

    public /* synthetic */ ExpressLoadStringTask(TTExpressAdProvider provider, String message) {
        this.provider = provider;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TTExpressAdProvider provider = this.provider;
        String message = this.message;
        provider.loadCallback.onLoadSuccess(message);
    }
}
