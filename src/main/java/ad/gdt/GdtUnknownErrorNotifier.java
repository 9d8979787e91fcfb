/*
 * When run, reports code -1 with an "unknown" message to the provider's loadCallback.
 */
package ad.gdt;

import com.prilanor.android.ad.gdt.GdtExpressAdProvider;

/**
 * 通知未知异常
 *
 */
public final class GdtUnknownErrorNotifier implements Runnable {
    public final GdtExpressAdProvider provider;

    public GdtUnknownErrorNotifier(GdtExpressAdProvider gdtExpressAdProvider) {
        this.provider = gdtExpressAdProvider;
    }

    @Override
    public final void run() {
        this.provider.loadCallback.onError(-1, "unknown");
    }
}
