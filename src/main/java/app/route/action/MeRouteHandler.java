/*
 * Routes "me" links to the user's own screens: the main frame at position 8, profile editing,
 * password setup, account binding, favorites and orders. Account targets come from
 * accountApi.route() cast to AccountRouter, while profile editing is deferred through a callable.
 * Unknown sub-modules return null.
 */
package app.route.action;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.module.account.LoginService;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.LoginAPI;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.route.UrlScheme;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.module.userinfo.ui.CollectActivity;
import com.selvinor.SelneLio.module.userinfo.ui.UserBillActivity;
import com.google.auto.service.AutoService;

import java.util.List;
import java.util.Map;

import app.media.api.AccountRouter;
import app.questionnaire.route.UrlSchemeHandler;

@AutoService(UrlSchemeHandler.class)
public class MeRouteHandler extends UrlSchemeHandler {
    @AutoWired
    public transient AccountAPI accountApi = AccountService.INSTANCE;
    @AutoWired
    public transient LoginAPI loginApi = LoginService.INSTANCE;

    @Override
    public boolean matches(@NonNull UrlScheme scheme) {
        // Case-sensitive module match, so "Me" is not handled.
        return scheme.getModule().equals("me");
    }

    @Override
    public RouteRequest handle(@NonNull ViewComponent component, @NonNull UrlScheme scheme) {
        List<String> subModules = scheme.getSubModules();
        Map<String, String> query = scheme.getQuery();
        RouteRequest request;
        String subModule;
        if (subModules.isEmpty()) {
            request = null;
            // me alone opens MainFrameActivity at position 8; me with any query, e.g. me?x=1,
            // returns null.
            if (query.isEmpty()) {
                request = dispatchFromComponent(component, MainFrameActivity.class, new KeyValuePair<>("position", 8));
            }

            return request;
        } else {
            subModule = subModules.get(0);
            if ("profile".equalsIgnoreCase(subModule)) {
                request = new RouteRequest();
                // ModifyUserInfoCall runs later as the request's callable rather than a class
                // being opened now.
                request.callable = new ModifyUserInfoCall(this, component);
                return request;
            } else if ("password".equalsIgnoreCase(subModule)) {
                // A bound mobile number is required; without one the user is sent to login and
                // defaultRequest is returned.
                if (!TextUtils.isEmpty(this.accountApi.getUser().mobilePhoneNumber)) {
                    // setPassword true leads to the set-password verification, false to the
                    // modify-password one.
                    if (this.accountApi.getUser().setPassword) {
                        return new RouteRequest(((AccountRouter) this.accountApi.route()).setPwVerify());
                    } else {
                        return new RouteRequest(((AccountRouter) this.accountApi.route()).modifyPwVerify());
                    }
                } else {
                    this.loginApi.login(component, null, null, null);
                    return defaultRequest;
                }
            } else if ("accounts".equalsIgnoreCase(subModule)) {
                if (1 == subModules.size()) {
                    // me/accounts alone opens the generic bind page.
                    return new RouteRequest(((AccountRouter) this.accountApi.route()).bindAccount(null, false));
                } else {
                    subModule = subModules.get(1);
                    // Known account types, e.g. me/accounts/qq, go straight to bindAccount with
                    // that type.
                    if (!"mobile_phone".equalsIgnoreCase(subModule) && !"qq".equalsIgnoreCase(subModule) && !"wechat".equalsIgnoreCase(subModule) && !"weibo".equalsIgnoreCase(subModule)) {
                        request = null;
                        if ("bind".equalsIgnoreCase(subModule)) {
                            request = null;
                            // Only me/accounts/bind/wechat, compared case-sensitively, binds with
                            // "weChat" and true; any other bind path or second segment gives null.
                            if (subModules.size() > 2 && "wechat".equals(subModules.get(2))) {
                                request = new RouteRequest(((AccountRouter) this.accountApi.route()).bindAccount("weChat", true));
                            }
                        }

                        return request;
                    } else {
                        return new RouteRequest(((AccountRouter) this.accountApi.route()).bindAccount(subModule, false));
                    }
                }
            } else if ("favorites".equalsIgnoreCase(subModule)) {
                // Favorites go through the component's dispatch, and the result is wrapped by
                // fromFuture.
                return fromFuture(component.dispatchActivity(CollectActivity.class, null));
            } else if ("orders".equalsIgnoreCase(subModule)) {
                // Orders open UserBillActivity with no page extra.
                return new RouteRequest(UserBillActivity.class);
            } else {
                return null;
            }
        }
    }
}
