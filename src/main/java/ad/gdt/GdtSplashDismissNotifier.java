/*
 * When run, calls onDismissed on the provider's splashListener, read at run time.
 */
package ad.gdt;

import com.prilanor.android.ad.gdt.GdtExpressAdProvider;

public final class GdtSplashDismissNotifier implements Runnable {
    public final GdtExpressAdProvider provider;

    public GdtSplashDismissNotifier(GdtExpressAdProvider gdtExpressAdProvider) {
        this.provider = gdtExpressAdProvider;
    }

    @Override
    public final void run() {
        this.provider.splashListener.onDismissed();
    }
}
