/*
 * Callable that, when called, asks the MeRouteHandler's accountApi to open the modify-user-info
 * screen for the component with the argument 1, and returns that call's result.
 */
package app.route.action;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.Callable;

public final class ModifyUserInfoCall implements Callable {
    public final MeRouteHandler handler;
    public final ViewComponent component;

    public ModifyUserInfoCall(MeRouteHandler meRouteHandler, ViewComponent viewComponent) {
        this.handler = meRouteHandler;
        this.component = viewComponent;
    }

    public final Object call() {
        return this.handler.accountApi.openModifyUserInfo(this.component, 1);
    }
}
