/*
 * Opens the about-app screen through the FeedbackRouteHandler's setting API; apart from its owner
 * type it does the same as OpenAboutAppAction.
 */
package app.route.action;

import com.prilanor.android.app.core.ViewComponent;

public final class OpenAboutAppFromSettingsAction implements Runnable {
    public final FeedbackRouteHandler owner;
    public final ViewComponent component;

    public OpenAboutAppFromSettingsAction(FeedbackRouteHandler owner, ViewComponent component) {
        this.owner = owner;
        this.component = component;
    }

    @Override
    public final void run() {
        this.owner.setting.forwardAboutApp(this.component);
    }
}
