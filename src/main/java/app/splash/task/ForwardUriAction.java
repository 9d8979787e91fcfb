/*
 * Deferred action that forwards the stored uri through the splash activity's commonAPI once it is
 * given a ViewComponent. StartupClickListener registers it for MainFrameActivity using the goUrl
 * argument.
 */
package app.splash.task;

import com.prilanor.android.app.core.ViewComponent;
import com.selvinor.SelneLio.splash.SplashActivity;

import app.dialog.ComponentCallback;

public final class ForwardUriAction implements ComponentCallback {
    public final SplashActivity activity;
    public final String uri;

    @Override
    public final void accept(ViewComponent viewComponent) {
        this.activity.commonAPI.forwardUri(viewComponent, this.uri);
    }

    public ForwardUriAction(SplashActivity splashActivity, String uri) {
        this.activity = splashActivity;
        this.uri = uri;
    }
}
