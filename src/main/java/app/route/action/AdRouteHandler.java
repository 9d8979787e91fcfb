/*
 * Handles links whose module is exactly "ad" and turns the reward sub-module into a request that
 * runs RewardLimitAction with this handler and the component; any other or missing sub-module
 * gives null.
 */
package app.route.action;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.account.LoginService;
import com.prilanor.android.module.api.LoginAPI;
import com.prilanor.android.module.route.UrlScheme;
import com.google.auto.service.AutoService;

import app.questionnaire.route.UrlSchemeHandler;

import java.util.List;
import java.util.Objects;

@AutoService({UrlSchemeHandler.class})
public class AdRouteHandler extends UrlSchemeHandler {
    @AutoWired
    public transient LoginAPI login = LoginService.INSTANCE;

    @Override
    public boolean matches(@NonNull UrlScheme urlScheme) {
        String module = urlScheme.getModule();
        return module.equals("ad");
    }

    @Override
    public RouteRequest handle(@NonNull ViewComponent component, @NonNull UrlScheme scheme) {
        List<String> segments = scheme.getSubModules();
        if (segments.isEmpty()) return null;

        // Objects.equals tolerates a null first segment and compares case-sensitively, so
        // ad/Reward returns null.
        if (Objects.equals(segments.get(0), "reward")) {
            return fromRunnable(new RewardLimitAction(this, component));
        }
        return null;
    }
}
