/*
 * When run, calls onLoadSuccess with an empty response on the provider's splashListener.
 */
package ad.gdt;

import com.prilanor.android.ad.gdt.GdtExpressAdProvider;

public final class GdtSplashEmptyNotifier implements Runnable {
    public final GdtExpressAdProvider provider;

    public GdtSplashEmptyNotifier(GdtExpressAdProvider gdtExpressAdProvider) {
        this.provider = gdtExpressAdProvider;
    }

    @Override
    public final void run() {
        this.provider.splashListener.onLoadSuccess("");
    }
}
