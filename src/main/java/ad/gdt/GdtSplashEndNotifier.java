/*
 * When run, calls onEnd on the provider's splashListener, which is read when the Runnable
 * executes.
 */
package ad.gdt;

import com.prilanor.android.ad.gdt.GdtExpressAdProvider;

public final class GdtSplashEndNotifier implements Runnable {
    public final GdtExpressAdProvider provider;

    public GdtSplashEndNotifier(GdtExpressAdProvider gdtExpressAdProvider) {
        this.provider = gdtExpressAdProvider;
    }

    @Override
    public final void run() {
        this.provider.splashListener.onEnd();
    }
}
