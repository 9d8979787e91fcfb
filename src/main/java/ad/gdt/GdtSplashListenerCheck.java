/*
 * Checks when run that the provider's splash listener is of the splash activity's listener type
 * and not null.
 */
package ad.gdt;

import com.prilanor.android.ad.gdt.GdtExpressAdProvider;
import com.selvinor.SelneLio.splash.SplashActivity;

import java.util.Objects;

/**
 * 仅校验开屏回调非空
 */
public final class GdtSplashListenerCheck implements Runnable {
    public final GdtExpressAdProvider provider;

    public GdtSplashListenerCheck(GdtExpressAdProvider gdtExpressAdProvider) {
        this.provider = gdtExpressAdProvider;
    }

    @Override
    public final void run() {
        // A listener of another type throws ClassCastException; a null casts fine and then throws
        // NullPointerException.
        Objects.requireNonNull((SplashActivity.TencentADClickListener) this.provider.splashListener);
    }
}
