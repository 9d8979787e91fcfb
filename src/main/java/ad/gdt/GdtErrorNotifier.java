/*
 * Forwards an ad SDK AdError to the provider's loadCallback.onError as its code and message, on
 * whichever thread runs it.
 */
package ad.gdt;

import com.prilanor.android.ad.gdt.GdtExpressAdProvider;
import com.qq.e.comm.util.AdError;

/**
 * 通知广告请求失败
 */
public final class GdtErrorNotifier implements Runnable {
    public final GdtExpressAdProvider provider;
    public final AdError error;

    public GdtErrorNotifier(GdtExpressAdProvider gdtExpressAdProvider, AdError adError) {
        this.provider = gdtExpressAdProvider;
        this.error = adError;
    }

    @Override
    public final void run() {
        GdtExpressAdProvider gdtExpressAdProvider = this.provider;
        AdError adError = this.error;
        // Code and message are read from the error only now, when the Runnable executes, not at
        // construction.
        gdtExpressAdProvider.loadCallback.onError(adError.getErrorCode(), adError.getErrorMsg());
    }
}
