package app.splash.task;

import com.prilanor.android.app.core.ActivityBase;
import com.selvinor.SelneLio.splash.SplashActivity;

import app.deeplink.Callback2;

public class SplashLauncher implements Callback2 {
    /**
     * Both constructor arguments are ignored; the instance keeps no state.
     */
    public SplashLauncher(SplashActivity splashActivity, ActivityBase activityBase) {
    }
}
