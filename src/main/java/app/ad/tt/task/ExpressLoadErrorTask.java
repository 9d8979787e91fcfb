/*
 * Captures an error code and message at construction and passes them unchanged to the express
 * provider's loadCallback.onError when run. This lets the report be queued as a Runnable and
 * delivered later on whatever thread runs it.
 */
package app.ad.tt.task;

import com.prilanor.android.ad.tt.TTExpressAdProvider;

public final /* synthetic */ class ExpressLoadErrorTask implements Runnable {
    public final /* synthetic */ TTExpressAdProvider provider;
    public final /* synthetic */ int code;
    public final /* synthetic */ String message;

    public /* synthetic */ ExpressLoadErrorTask(TTExpressAdProvider provider, int code, String message) {
        this.provider = provider;
        this.code = code;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TTExpressAdProvider provider = this.provider;
        int code = this.code;
        String message = this.message;
        provider.loadCallback.onError(code, message);
    }
}
