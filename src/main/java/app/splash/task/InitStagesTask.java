/*
 * Runs the two splash init stages in order: necessary init first, then third-party init.
 */
package app.splash.task;

import com.prilanor.android.logcat.core.LoggerLevel;
import com.selvinor.SelneLio.splash.SplashActivity;

public final class InitStagesTask implements Runnable {
    public final SplashActivity activity;

    @Override
    public final void run() {
        try {
            this.activity.initializerAPI.initNecessary();
        } catch (Exception e) {
            activity.logger.log(LoggerLevel.ERROR, e);
        } finally {
            // This runs in finally, so stage 1 fires and InitUiTask is posted even if
            // initNecessary throws; that exception is only logged.
            activity.stageTrigger.trigger(1);
            activity.logger.log(LoggerLevel.ERROR, "STAGE_NECESSARY");
            activity.postUI(new InitUiTask(activity));
        }
        try {
            this.activity.initializerAPI.initThird();
        } catch (Exception e2) {
            activity.logger.log(LoggerLevel.ERROR, e2);
        } finally {
            // Stage 2 likewise fires whether or not initThird succeeds, and only after the stage-1
            // work has been posted.
            activity.stageTrigger.trigger(2);
            activity.logger.log(LoggerLevel.ERROR, "STAGE_THIRDPART");
        }
    }

    public InitStagesTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
