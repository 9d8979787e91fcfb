package app.splash.task;

import com.selvinor.SelneLio.splash.SplashActivity;

public final class AdTriggerTask implements Runnable {

    public final SplashActivity.TencentADClickListener outer;

    public AdTriggerTask(SplashActivity.TencentADClickListener splashAdListener) {
        this.outer = splashAdListener;
    }

    @Override
    public final void run() {
        // Reaches the enclosing SplashActivity through the listener's owner and triggers stage 3.
        outer.owner.stageTrigger.trigger(3);
    }
}
