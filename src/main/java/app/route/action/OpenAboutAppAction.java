/*
 * Forwards to the about-app screen through the owning ActionRouteHandler's setting API, using the
 * component captured at construction.
 */
package app.route.action;

import com.prilanor.android.app.core.ViewComponent;

public final class OpenAboutAppAction implements Runnable {
    public final ActionRouteHandler owner;
    public final ViewComponent component;

    public OpenAboutAppAction(ActionRouteHandler owner, ViewComponent component) {
        this.owner = owner;
        this.component = component;
    }

    @Override
    public final void run() {
        this.owner.setting.forwardAboutApp(this.component);
    }
}
