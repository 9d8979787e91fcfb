/*
 * When run, logs an error under the provider's TAG, then reports code -1 to the provider's
 * loadCallback.
 */
package ad.gdt;

import android.util.Log;

import com.prilanor.android.ad.gdt.GdtExpressAdProvider;

/**
 * 通知无效状态
 *
 */
public final class GdtInvalidStateNotifier implements Runnable {
    public final GdtExpressAdProvider provider;

    public GdtInvalidStateNotifier(GdtExpressAdProvider gdtExpressAdProvider) {
        this.provider = gdtExpressAdProvider;
    }

    @Override
    public final void run() {
        GdtExpressAdProvider gdtExpressAdProvider = this.provider;
        Log.e(gdtExpressAdProvider.TAG, "invalid state message");
        // DefaultProviderFailure and GdtUnknownErrorNotifier also send -1, so the message alone
        // tells these failures apart.
        gdtExpressAdProvider.loadCallback.onError(-1, "invalid state");
    }
}
