/*
 * Forwards an ad SDK AdError to the provider's splashListener.onError as its code and message.
 */
package ad.gdt;

import com.prilanor.android.ad.gdt.GdtExpressAdProvider;
import com.qq.e.comm.util.AdError;

public final class GdtSplashErrorNotifier implements Runnable {
    public final GdtExpressAdProvider provider;
    public final AdError error;

    public GdtSplashErrorNotifier(GdtExpressAdProvider gdtExpressAdProvider, AdError adError) {
        this.provider = gdtExpressAdProvider;
        this.error = adError;
    }

    @Override
    public final void run() {
        GdtExpressAdProvider gdtExpressAdProvider = this.provider;
        AdError adError = this.error;
        // The error's fields are read only when run executes, not when the Runnable is created.
        gdtExpressAdProvider.splashListener.onError(adError.getErrorCode(), adError.getErrorMsg());
    }
}
