/*
 * Handles links on the host selnelio.cc whose module is in the base class's reservedHosts set,
 * choosing the outcome by the module name itself rather than by a sub-module. Feedbacks shows a
 * contact dialog at once, about and version return a request carrying an action, and vip and coin
 * target the recharge activity. Home dispatches from the component, and any other reserved module
 * returns null.
 */
package app.route.action;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.module.api.SettingAPI;
import com.prilanor.android.module.route.UrlScheme;
import com.prilanor.android.module.setting.SettingAPIProvider;
import com.selvinor.SelneLio.module.userinfo.ui.VipCoinRechargeActivity;
import com.selvinor.SelneLio.module.userinfo.widget.ContactServiceDialog;
import com.google.auto.service.AutoService;

import app.questionnaire.route.UrlSchemeHandler;

import java.io.Serializable;

@AutoService({UrlSchemeHandler.class})
public class FeedbackRouteHandler extends UrlSchemeHandler {
    @AutoWired
    public transient SettingAPI setting = SettingAPIProvider.INSTANCE;

    @Override
    public boolean matches(@NonNull UrlScheme urlScheme) {
        // The host test ignores case, but reservedHosts.contains checks the module exactly as
        // parsed.
        return "selnelio.cc".equalsIgnoreCase(urlScheme.getHost())
                && reservedHosts.contains(urlScheme.getModule());
    }

    @Override
    public RouteRequest handle(@NonNull ViewComponent component, @NonNull UrlScheme scheme) {
        final String conduct = scheme.getModule();
        if ("feedbacks".equalsIgnoreCase(conduct)) {
            // The dialog is shown during handle, before defaultRequest is returned.
            new ContactServiceDialog(component).show();
            return defaultRequest;
        } else if ("about".equalsIgnoreCase(conduct) || "version".equalsIgnoreCase(conduct)) {
            RouteRequest request = new RouteRequest();
            request.action = new OpenAboutAppFromSettingsAction(this, component);
            return request;
        } else if ("vip".equalsIgnoreCase(conduct)) {
            return new RouteRequest(VipCoinRechargeActivity.class);
        } else if ("coin".equalsIgnoreCase(conduct)) {
            // Coin opens the same recharge activity as vip and differs only by a position extra of
            // 1.
            return new RouteRequest(VipCoinRechargeActivity.class, new KeyValuePair<String, Serializable>("position", Integer.valueOf(1)));
        } else if ("home".equalsIgnoreCase(conduct)) {
            return dispatchFromComponent(component, null);
        }
        return null;
    }
}
