/*
 * When run, calls the provider's loadCallback.onLoadSuccess with an empty response string; the
 * callback is read at run time.
 */
package ad.gdt;

import com.prilanor.android.ad.gdt.GdtExpressAdProvider;

public final class GdtEmptyNotifier implements Runnable {
    public final GdtExpressAdProvider provider;

    public GdtEmptyNotifier(GdtExpressAdProvider gdtExpressAdProvider) {
        this.provider = gdtExpressAdProvider;
    }

    @Override
    public final void run() {
        this.provider.loadCallback.onLoadSuccess("");
    }
}
