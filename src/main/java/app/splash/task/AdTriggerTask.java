package app.splash.task;

import com.selvinor.SelneLio.splash.SplashActivity;

public final class AdTriggerTask implements Runnable {

    public final SplashActivity.SplashAdListener outer;

    public AdTriggerTask(SplashActivity.SplashAdListener splashAdListener) {
        this.outer = splashAdListener;
    }

    @Override
    public final void run() {
        // Reaches the enclosing SplashActivity through the listener's this$0 and triggers stage 3.
        outer.this$0.stageTrigger.trigger(3);
    }
}
