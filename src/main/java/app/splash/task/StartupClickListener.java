/*
 * Handles a click on the startup ad by picking a destination and leaving the splash screen. A
 * goUrl argument takes precedence over the config's startup_link_url. The chosen uri is registered
 * as a forward action for MainFrameActivity, and clicks are disabled before stage 3 is triggered.
 */
package app.splash.task;

import android.text.TextUtils;
import android.view.View;

import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.splash.SplashActivity;

import app.dialog.ActivityKit;

import java.io.Serializable;

public final class StartupClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    @Override
    public final void onClick(View view) {
        SplashActivity splashActivity = this.activity;
        String startupLinkUrl = splashActivity.configAPI.getConfig().startup_link_url;
        Serializable serializable = splashActivity.arguments.bundle.getSerializable("goUrl");
        // The cast assumes goUrl was stored as a String. A missing key gives null, which
        // TextUtils.isEmpty treats as empty.
        String string = (String) serializable;
        if (!TextUtils.isEmpty(string)) {
            ActivityKit.registerCallback(MainFrameActivity.class, new ForwardUriAction(splashActivity, string), 1);
            // Disabling the containers and the skip text stops a further click from registering
            // another forward.
            splashActivity.adContainer.setClickable(false);
            splashActivity.appContainer.setClickable(false);
            splashActivity.tvSkip.setClickable(false);
            splashActivity.stageTrigger.trigger(3);
        } else if (!TextUtils.isEmpty(startupLinkUrl)) {
            ActivityKit.registerCallback(MainFrameActivity.class, new ForwardUriLinkAction(splashActivity, startupLinkUrl), 1);
            splashActivity.adContainer.setClickable(false);
            splashActivity.appContainer.setClickable(false);
            splashActivity.tvSkip.setClickable(false);
            splashActivity.stageTrigger.trigger(3);
        }
    }

    public StartupClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
