/*
 * Runnable that, when run, calls forwardCenter for the component through the settingApi field of
 * the given HomeRouteHandler, reading that field at run time rather than at construction.
 */
package app.route.action;

import com.prilanor.android.app.core.ViewComponent;

public final class CenterForwardTask implements Runnable {
    public final HomeRouteHandler handler;
    public final ViewComponent component;

    public CenterForwardTask(HomeRouteHandler homeRouteHandler, ViewComponent viewComponent) {
        this.handler = homeRouteHandler;
        this.component = viewComponent;
    }

    public final void run() {
        this.handler.settingApi.forwardCenter(this.component);
    }
}
