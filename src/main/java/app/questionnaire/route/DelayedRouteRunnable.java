/*
 * Deferred navigation action, built by UrlSchemeHandler.dispatchFromComponent and run from
 * RouteRequest.execute. It either registers a RouteDispatcher with ActivityKit for later, or
 * dispatches the intent right away through the component's activity.
 */
package app.questionnaire.route;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.KeyValuePair;

import app.dialog.ActivityKit;
import app.handler.KeyboardUtils;

public final class DelayedRouteRunnable implements Runnable {
    public final Class activityClass;

    public final KeyValuePair[] params;

    public final ViewComponent component;

    public DelayedRouteRunnable(Class activityClass, KeyValuePair[] params, ViewComponent component) {
        super();
        this.activityClass = activityClass;
        this.params = params;
        this.component = component;
    }

    @Override
    public final void run() {
        // When finishTop returns true, the launch is handed to a RouteDispatcher registered
        // against the splash class. The count passed is at least 3 and otherwise the stack size
        // plus one, so a stack of 4 gives 5.
        if (ActivityKit.finishTop()) {
            ActivityKit.registerCallback(ActivityKit.getSplashClass(), new RouteDispatcher(activityClass, params),
                    Math.max(3, ActivityKit.getStackSize() + 1));
        } else {
            // The first argument is true only when a target class was given. The params are packed
            // into a bundle with an empty first argument to buildBundle.
            component.getTheActivity().dispatchIntent(activityClass != null, activityClass,
                    KeyboardUtils.buildBundle("", params));
        }
    }
}
