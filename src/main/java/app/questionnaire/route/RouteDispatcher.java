/*
 * Deferred half of DelayedRouteRunnable. When ActivityKit later hands it a ViewComponent, it
 * dispatches an intent to the stored class with the params packed into a bundle, exactly as the
 * direct branch of DelayedRouteRunnable does.
 */
package app.questionnaire.route;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.KeyValuePair;

import app.dialog.ComponentCallback;
import app.handler.KeyboardUtils;

public final class RouteDispatcher implements ComponentCallback {
    public final Class activityClass;
    public final KeyValuePair[] params;

    public RouteDispatcher(Class activityClass, KeyValuePair[] params) {
        super();
        this.activityClass = activityClass;
        this.params = params;
    }

    @Override
    public final void accept(ViewComponent viewComponent) {
        boolean specific = activityClass != null;
        viewComponent.dispatchIntent(specific, activityClass,
                KeyboardUtils.buildBundle("", params));
    }
}
