package app.splash.task;

import com.selvinor.SelneLio.splash.SplashActivity;
import com.selvinor.SelneLio.track.SplashAdType;

public final class SkipAdTask implements Runnable {

    public final SplashActivity.SplashAdListener outer;

    public SkipAdTask(SplashActivity.SplashAdListener splashAdListener) {
        this.outer = splashAdListener;
    }

    @Override
    public final void run() {
        SplashActivity.SplashAdListener listener = this.outer;
        // A SKIP event is posted only when the ad was not clicked. Stage 3 is triggered either
        // way.
        if (!listener.clicked) {
            SplashActivity.postAdEvent(listener.this$0, SplashAdType.SKIP);
        }
        listener.this$0.stageTrigger.trigger(3);
    }
}
