/*
 * Opens the app market listing for this app's own package name, taken from the component's
 * context, and returns whatever openAppMarket yields as the call's value.
 */
package app.route.action;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.Callable;

import app.handler.AppIntents;

public final class GetAppInfoCallable implements Callable {
    public final ViewComponent component;

    public GetAppInfoCallable(ViewComponent component) {
        this.component = component;
    }

    @Override
    public final Object call() {
        return AppIntents.openAppMarket(this.component.getAppContext(), this.component.getAppContext().getPackageName(), null);
    }
}
