/*
 * Holds a splash activity and a uri. When accept receives a ViewComponent, it forwards that uri to
 * it through the activity's commonAPI, in the same way ForwardUriAction does.
 */
package app.splash.task;

import com.prilanor.android.app.core.ViewComponent;
import com.selvinor.SelneLio.splash.SplashActivity;

import app.dialog.ComponentCallback;

public final class ForwardUriAltAction implements ComponentCallback {
    public final SplashActivity activity;
    public final String uri;

    @Override
    public final void accept(ViewComponent viewComponent) {
        this.activity.commonAPI.forwardUri(viewComponent, this.uri);
    }

    public ForwardUriAltAction(SplashActivity splashActivity, String uri) {
        this.activity = splashActivity;
        this.uri = uri;
    }
}
