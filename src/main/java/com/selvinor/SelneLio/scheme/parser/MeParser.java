/*
 * Resolves account-area links by their first sub-module, matched case-insensitively, to profile,
 * password, account binding, favorites or orders screens, using AccountAPI's route and current
 * user. LoginAPI is called when the user has no phone number. A bare link with no query goes to
 * the main frame at position 16. A bare link with a query, or an unknown sub-module, returns null.
 */
package com.selvinor.SelneLio.scheme.parser;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.LoginAPI;
import com.prilanor.android.module.route.SchemeParser;
import com.prilanor.android.module.route.UrlScheme;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.module.userinfo.ui.PersonalCollectActivity;
import com.selvinor.SelneLio.module.userinfo.ui.UserBillActivity;

import java.util.List;
import java.util.Map;

import com.app.module.route.api.AccountRoute;
import com.app.scheme.parser.action.ProfileForwarder;

public class MeParser extends SchemeParser {

    @AutoWired
    public transient AccountAPI accountAPI = Componentization.get(AccountAPI.class);

    @AutoWired
    public transient LoginAPI loginAPI = Componentization.get(LoginAPI.class);

    public MeParser(@NonNull ViewComponent component, @NonNull UrlScheme scheme) {
        super(component, scheme);
    }

    @Override
    public Forwarder parse() {

        List<String> subModules = this.scheme.getSubModules();
        Map<String, String> query = this.scheme.getQuery();

        if (subModules.isEmpty()) {
            // Any query parameter on a bare link turns it into no navigation instead of the main
            // frame.
            if (!query.isEmpty()) {
                return null;
            }

            return SchemeParser.forwardMain(component, MainFrameActivity.class, new KeyValuePair<>("position", 16));
        }

        String model = subModules.get(0);
        Forwarder forwarder = null;
        if ("profile".equalsIgnoreCase(model)) {
            forwarder = new Forwarder();
            // Profile is deferred through the callable slot, not runnable, with a ProfileForwarder
            // that receives this parser.
            forwarder.callable = new ProfileForwarder(this);
        }

        else if ("password".equalsIgnoreCase(model)) {
            // 未绑定手机号时先登录
            if (TextUtils.isEmpty(accountAPI.getUser().mobilePhoneNumber)) {
                // Login is started right away and DEFAULT_FORWARDER is returned. The phone check
                // runs before setPassword is read, so a user without a phone never reaches the
                // password routes.
                forwarder = DEFAULT_FORWARDER;
                loginAPI.login(component, null, null, null);
            } else if (accountAPI.getUser().setPassword) {
                // When setPassword is true the link routes to setPwVerify, and when it is false it
                // routes to modifyPwVerify.
                forwarder = new Forwarder(((AccountRoute)accountAPI.route()).setPwVerify());
            } else {
                forwarder = new Forwarder(((AccountRoute)accountAPI.route()).modifyPwVerify());
            }
        }

        else if ("accounts".equalsIgnoreCase(model)) {
            // A lone "accounts" binds with a null platform. Otherwise the second segment must be
            // one of four platform names, matched case-insensitively and passed on exactly as
            // written.
            if (1 == subModules.size()) {
                forwarder = new Forwarder(((AccountRoute)accountAPI.route()).bindAccount(null, false));
            } else {
                String platform = subModules.get(1);
                if ("mobile_phone".equalsIgnoreCase(platform)
                        || "qq".equalsIgnoreCase(platform)
                        || "wechat".equalsIgnoreCase(platform)
                        || "weibo".equalsIgnoreCase(platform)) {
                    forwarder = new Forwarder(((AccountRoute)accountAPI.route()).bindAccount(platform, false));
                }

                else if ("bind".equalsIgnoreCase(platform) && subModules.size() > 2 && "wechat".equals(subModules.get(2))) {
                    forwarder = new Forwarder(((AccountRoute)accountAPI.route()).bindAccount("weChat", true));
                }
            }
        }

        else if ("favorites".equalsIgnoreCase(model)) {
            // Favorites dispatches the activity during parse and wraps the returned future via
            // createFromFuture, while orders only names the class to open.
            forwarder = createFromFuture(component.dispatchActivity(PersonalCollectActivity.class, null));
        } else if ("orders".equalsIgnoreCase(model)) {
            forwarder = new Forwarder(UserBillActivity.class);
        }

        return forwarder;
    }
}
