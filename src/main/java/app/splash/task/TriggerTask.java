/*
 * Runnable that triggers stage 3 on the splash activity's stage trigger, the same stage used by
 * the skip path and the progress-complete path.
 */
package app.splash.task;

import com.selvinor.SelneLio.splash.SplashActivity;

public final class TriggerTask implements Runnable {
    public final SplashActivity activity;

    @Override
    public final void run() {
        activity.stageTrigger.trigger(3);
    }

    public TriggerTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
