/*
 * Bridges a RampTask to the splash screen. Each progress value updates the skip text, and
 * completion triggers stage 3.
 */
package app.splash.task;

import com.selvinor.SelneLio.splash.SplashActivity;

import app.player.task.RampTask;

public class ProgressListener implements RampTask.Listener {
    public final SplashActivity activity;

    public ProgressListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void update(int i) {
        SplashActivity.showSkipText(this.activity, i);
    }

    @Override
    public void complete() {
        this.activity.stageTrigger.trigger(3);
    }
}
