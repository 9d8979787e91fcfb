/*
 * Handles links whose module is exactly "setup": with no sub-modules it returns a request whose
 * action is a HomeForwardTask for this handler and component, and with any sub-module it returns
 * null.
 */
package app.route.action;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.SettingAPI;
import com.prilanor.android.module.route.UrlScheme;
import com.prilanor.android.module.setting.SettingAPIProvider;
import com.google.auto.service.AutoService;

import app.questionnaire.route.UrlSchemeHandler;

import java.util.List;

@AutoService({UrlSchemeHandler.class})
public class SetupRouteHandler extends UrlSchemeHandler {
    @AutoWired
    public transient SettingAPI setting = SettingAPIProvider.INSTANCE;

    @Override
    public boolean matches(@NonNull UrlScheme urlScheme) {
        String module = urlScheme.getModule();
        return module.equals("setup");
    }

    @Override
    public RouteRequest handle(@NonNull ViewComponent component, @NonNull UrlScheme scheme) {
        List<String> segments = scheme.getSubModules();
        // Nothing is forwarded here; forwardCenter runs only when the HomeForwardTask action is
        // run, and it reads the setting field at that time.
        if (segments.isEmpty()) {
            RouteRequest request = new RouteRequest();
            request.action = new HomeForwardTask(this, component);
            return request;
        }
        return null;
    }
}
