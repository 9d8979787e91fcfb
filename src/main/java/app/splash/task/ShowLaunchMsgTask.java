package app.splash.task;

import com.selvinor.SelneLio.model.config.MConfig;
import com.selvinor.SelneLio.splash.SplashActivity;

/**
 * Sets launch_msg on tvCopyright. ConfigCallback posts it through postUI because it touches a
 * view.
 */
public final class ShowLaunchMsgTask implements Runnable {
    public final SplashActivity activity;
    public final MConfig config;

    @Override
    public final void run() {
        this.activity.tvCopyright.setText(this.config.launch_msg);
    }

    public ShowLaunchMsgTask(SplashActivity splashActivity, MConfig mConfig) {
        this.activity = splashActivity;
        this.config = mConfig;
    }
}
