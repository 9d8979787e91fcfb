/*
 * Receives the loaded MConfig during splash start. It logs, reports an app launch to statistics,
 * and posts a ShowLaunchMsgTask through postUI to show the config's launch message. It then
 * installs the device through the login API.
 */
package app.splash.task;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.selvinor.SelneLio.model.config.MConfig;
import com.selvinor.SelneLio.splash.SplashActivity;

import java.io.Serializable;

public final class ConfigCallback implements ValueCallback, Serializable {

    public final SplashActivity activity;

    @Override
    public final void onComplete(Object value) {
        MConfig mConfig = (MConfig) value;
        this.activity.logger.log(LoggerLevel.ERROR, "initAd getConfig");
        this.activity.statisticsAPI.postIfAppLaunch(this.activity.getAppContext());
        this.activity.postUI(new ShowLaunchMsgTask(this.activity, mConfig));
        this.activity.loginAPI.installDevice();
    }

    public ConfigCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

}
