/*
 * Deferred forward for the configured startup link. StartupClickListener registers it against
 * MainFrameActivity, and accept sends the stored uri to the supplied ViewComponent through the
 * splash activity's commonAPI.
 */
package app.splash.task;

import com.prilanor.android.app.core.ViewComponent;
import com.selvinor.SelneLio.splash.SplashActivity;

import app.dialog.ComponentCallback;

public final class ForwardUriLinkAction implements ComponentCallback {
    public final SplashActivity activity;
    public final String uri;

    @Override
    public final void accept(ViewComponent viewComponent) {
        this.activity.commonAPI.forwardUri(viewComponent, this.uri);
    }

    public ForwardUriLinkAction(SplashActivity splashActivity, String uri) {
        this.activity = splashActivity;
        this.uri = uri;
    }
}
