/*
 * Handles links whose module is exactly "users". With no sub-modules, a non-null userId forwards
 * to that user's personal page at once. The concerns and fans sub-modules start FollowActivity
 * with a concern or fans type, the userId and an optional name. Every path without the needed
 * userId, and any other sub-module, returns null.
 */
package app.route.action;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.module.route.UrlScheme;
import com.selvinor.SelneLio.module.userinfo.ui.FollowActivity;
import com.selvinor.SelneLio.service.CommonService;
import com.google.auto.service.AutoService;

import app.questionnaire.route.UrlSchemeHandler;

import java.util.List;
import java.util.Map;

@AutoService({UrlSchemeHandler.class})
public class UserRouteHandler extends UrlSchemeHandler {
    @AutoWired
    public transient CommonAPI common = CommonService.INSTANCE;

    public boolean matches(@NonNull final UrlScheme matcher) {
        return matcher.getModule().equals("users");
    }

    @Override
    public RouteRequest handle(@NonNull ViewComponent component, @NonNull final UrlScheme scheme) {
        final List<String> segments = scheme.getSubModules();
        final Map<String, String> query = scheme.getQuery();

        if (segments.isEmpty()) {
            if (query.containsKey("userId")) {
                String userId = query.get("userId");
                if (userId != null) {
                    // The value returned by forwardPersonalPage is dropped and defaultRequest is
                    // returned, unlike ActionRouteHandler's userHomePage branch, which wraps it
                    // with fromFuture.
                    common.forwardPersonalPage(component, userId);
                    return defaultRequest;
                }
            }
            return null;
        } else {
            final String key = segments.get(0);
            // Sub-module names here are compared case-sensitively, so users/Fans returns null.
            if ("concerns".equals(key)) {
                if (query.containsKey("userId")) {
                    // Only the key's presence is checked, so a userId mapped to null is still
                    // passed on, and name is null when absent.
                    FollowActivity.start(component, query.get("userId"), "type_concern", false, query.get("name"), 0, 0);
                    return defaultRequest;
                }
                return null;
            } else if ("fans".equals(key)) {
                if (query.containsKey("userId")) {
                    FollowActivity.start(component, query.get("userId"), "type_fans", false, query.get("name"), 0, 0);
                    return defaultRequest;
                }
                return null;
            }
            return null;
        }
    }
}
