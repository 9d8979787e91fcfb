/*
 * Checks at run time that the express provider has a splash listener set. When splashListener is
 * null, running the task throws NullPointerException; otherwise it does nothing.
 */
package app.ad.tt.task;

import com.prilanor.android.ad.tt.TTExpressAdProvider;
import com.selvinor.SelneLio.splash.SplashActivity;

import java.util.Objects;

public final /* synthetic */ class RequireSplashListenerTask implements Runnable {
    public final /* synthetic */ TTExpressAdProvider provider;

    public /* synthetic */ RequireSplashListenerTask(TTExpressAdProvider provider) {
        this.provider = provider;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Objects.requireNonNull(this.provider.splashListener);
    }
}
