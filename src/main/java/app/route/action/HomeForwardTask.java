/*
 * Runnable built by SetupRouteHandler for a bare setup link; when run, it calls forwardCenter for
 * the component on that handler's setting field, read at that moment.
 */
package app.route.action;

import com.prilanor.android.app.core.ViewComponent;

public final class HomeForwardTask implements Runnable {
    public final SetupRouteHandler handler;
    public final ViewComponent component;

    public HomeForwardTask(SetupRouteHandler setupRouteHandler, ViewComponent viewComponent) {
        this.handler = setupRouteHandler;
        this.component = viewComponent;
    }

    public final void run() {
        this.handler.setting.forwardCenter(this.component);
    }
}
