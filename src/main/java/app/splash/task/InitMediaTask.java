/*
 * Runnable wrapper that calls the splash activity's initializerAPI.initMedia when run, so that
 * media setup can be scheduled as a task.
 */
package app.splash.task;

import com.selvinor.SelneLio.splash.SplashActivity;

public final class InitMediaTask implements Runnable {
    public final SplashActivity activity;

    @Override
    public final void run() {
        this.activity.initializerAPI.initMedia();
    }

    public InitMediaTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
