/*
 * Carries a splash error code and message captured at construction and passes them unchanged to
 * the express provider's splashListener.onError when run. The listener itself is looked up at run
 * time, so it must be set by then.
 */
package app.ad.tt.task;

import com.prilanor.android.ad.tt.TTExpressAdProvider;

public final /* synthetic */ class SplashErrorTask implements Runnable {
    public final /* synthetic */ TTExpressAdProvider provider;
    public final /* synthetic */ int code;
    public final /* synthetic */ String message;

    public /* synthetic */ SplashErrorTask(TTExpressAdProvider provider, int code, String message) {
        this.provider = provider;
        this.code = code;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TTExpressAdProvider provider = this.provider;
        int code = this.code;
        String message = this.message;
        provider.splashListener.onError(code, message);
    }
}
