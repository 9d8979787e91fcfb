/*
 * Ends the splash ad. A SKIP ad event is posted only if the listener has not recorded a click, and
 * stage 3 is triggered in both cases.
 */
package app.splash.task;

import com.selvinor.SelneLio.splash.SplashActivity;
import com.selvinor.SelneLio.track.SplashAdType;

public final class SkipAdTask implements Runnable {

    public final SplashActivity.TencentADClickListener outer;

    public SkipAdTask(SplashActivity.TencentADClickListener splashAdListener) {
        this.outer = splashAdListener;
    }

    @Override
    public final void run() {
        SplashActivity.TencentADClickListener listener = this.outer;
        if (!listener.clicked) {
            SplashActivity.postAdEvent(listener.owner, SplashAdType.SKIP);
        }
        listener.owner.stageTrigger.trigger(3);
    }
}
