/*
 * Deep-link callback whose constructor is empty; the splash activity and base activity it receives
 * are not stored.
 */
package app.splash.task;

import com.prilanor.android.app.core.ActivityBase;
import com.selvinor.SelneLio.splash.SplashActivity;

import app.deeplink.DeepLinkHandler;

public class SplashLauncher implements DeepLinkHandler.Callback {
    public SplashLauncher(SplashActivity splashActivity, ActivityBase activityBase) {
    }
}
