/*
 * Routes URL schemes whose module is dpface. AutoService registers the class as a UrlSchemeHandler
 * service provider, and matches selects schemes by module name. For a scheme with no sub-modules,
 * handle wraps a FaceActivityAction in a default ClickAction, executes it, and returns the default
 * request.
 */
package app.route.action;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.FaceAPI;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.face.FaceService;
import com.prilanor.android.module.route.UrlScheme;
import com.prilanor.android.module.statistics.StatisticsService;
import com.google.auto.service.AutoService;

import app.questionnaire.route.UrlSchemeHandler;
import widget.click.ClickAction;

import java.util.List;
import java.util.Map;

@AutoService(UrlSchemeHandler.class)
public class FaceSchemeHandler extends UrlSchemeHandler {

    @AutoWired
    public transient FaceAPI faceApi=FaceService.INSTANCE;

    @AutoWired
    public transient StatisticsAPI statisticsApi=StatisticsService.INSTANCE;

    @Override
    public boolean matches(@NonNull UrlScheme urlScheme) {
        // The comparison is exact and case-sensitive, so a module such as DPFACE does not match.
        return urlScheme.getModule().equals("dpface");
    }

    @Override
    public RouteRequest handle(@NonNull final ViewComponent component, final @NonNull UrlScheme scheme) {
        List<String> subModules = scheme.getSubModules();
        Map<String, String> querys = scheme.getQuery();
        // Only the bare dpface scheme is handled. Any sub-module path returns null, which leaves
        // the request unhandled by this class.
        if (!subModules.isEmpty()) {  //not handle
            return null;
        }

        // FaceActivityAction receives this handler, the query map and the component, and the click
        // action is created with the checkLoggedIn string.
        ClickAction.createDefault(component,
                null, null, new FaceActivityAction(this,querys,component),"checkLoggedIn")
                .execute(true);
        return defaultRequest;
    }

}
