package ad.gdt;

import com.prilanor.android.ad.gdt.GdtExpressAdProvider;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.selvinor.SelneLio.splash.SplashActivity;

public final class GdtSplashTickNotifier implements Runnable {
    public final GdtExpressAdProvider provider;
    public final long millis;

    public GdtSplashTickNotifier(GdtExpressAdProvider gdtExpressAdProvider, long millis) {
        this.provider = gdtExpressAdProvider;
        this.millis = millis;
    }

    @Override
    public final void run() {
        GdtExpressAdProvider gdtExpressAdProvider = this.provider;
        long millis = this.millis;
        // The cast assumes SplashActivity's listener; any other type throws ClassCastException.
        SplashActivity.SplashAdListener splashAdListener = (SplashActivity.SplashAdListener) gdtExpressAdProvider.splashListener;
        int stage = SplashActivity.NO_STAGE;
        // Only logs the remaining tick value at DEBUG; no listener state changes.
        splashAdListener.activity.logger.log(LoggerLevel.DEBUG, "onADTick: " + millis);
    }
}
