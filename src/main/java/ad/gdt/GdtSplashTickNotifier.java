/*
 * Logs a splash tick value in milliseconds at debug level when run, and notifies nobody.
 */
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
        // The value is fixed at construction, so each tick needs its own instance.
        long millis = this.millis;
        android.util.Log.d("GdtSplash", "onADTick: " + millis);
    }
}
