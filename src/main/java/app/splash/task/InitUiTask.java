/*
 * Sets up the splash UI stage. If ActivityKit reports an alive activity of the class returned by
 * getSplashClass, the activity finishes and triggers stage 3 directly. Otherwise it initialises
 * ads and then loads the startup ad.
 */
package app.splash.task;

import com.prilanor.android.logcat.core.LoggerLevel;
import com.selvinor.SelneLio.splash.SplashActivity;

import app.dialog.ActivityKit;

public final class InitUiTask implements Runnable {
    public final SplashActivity activity;

    @Override
    public final void run() {
        SplashActivity splashActivity = this.activity;
        LoggerLevel level = LoggerLevel.ERROR;
        splashActivity.logger.log(level, "initUI()...");
        // main frame already present: skip the splash ad stage
        if (ActivityKit.hasAliveActivity(ActivityKit.getSplashClass())) {
            splashActivity.performFinish();
            splashActivity.stageTrigger.trigger(3);
            splashActivity.logger.log(level, "STAGE_AD");
        } else {
            try {
                splashActivity.initializerAPI.initAd();
            } catch (Exception e) {
                splashActivity.logger.log(LoggerLevel.ERROR, e);
            } finally {
                // This runs in finally, so the startup ad load is still attempted when initAd
                // throws; that exception is only logged.
                splashActivity.loadStartupAd();
            }
        }
    }

    public InitUiTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
