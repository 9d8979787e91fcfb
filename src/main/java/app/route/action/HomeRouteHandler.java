/*
 * Routes legacy links by host name, building a RouteRequest per host. Home and hot_feed only
 * request an upgrade, and other hosts lead to bill and recharge screens, a settings task, template
 * details, account binding or theme search. Module and sub-modules are merged into one segment
 * list first, so later checks read the path the same way. Some hosts act directly through
 * videoDetailApi or SearchActivity and return defaultRequest; unknown hosts, "mine" and "user"
 * return null.
 */
package app.route.action;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.SearchEntrance;
import com.prilanor.android.module.api.SettingAPI;
import com.prilanor.android.module.api.VideoDetailAPI;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.route.UrlScheme;
import com.prilanor.android.module.setting.SettingAPIProvider;
import com.selvinor.SelneLio.constants.TplOpenType;
import com.selvinor.SelneLio.module.search.ui.SearchActivity;
import com.selvinor.SelneLio.module.userinfo.ui.UserBillActivity;
import com.selvinor.SelneLio.module.userinfo.ui.VipCoinRechargeActivity;
import com.selvinor.SelneLio.service.VideoDetailService;
import com.selvinor.SelneLio.track.BuyEntranceTopic;
import com.selvinor.SelneLio.track.BuyEventHelper;
import com.google.auto.service.AutoService;

import java.io.Serializable;
import java.util.ArrayList;

import app.media.api.AccountRouter;
import app.questionnaire.route.UrlSchemeHandler;

/**
 * Handles legacy links whose host names the destination. Any host other than the app's own "selnelio.cc"
 * matches, so this claims far more links than the module-based handlers.
 */
@Deprecated
@AutoService(UrlSchemeHandler.class)
public class HomeRouteHandler extends UrlSchemeHandler {
    /**
     * Supplies the router used for account binding pages.
     */
    @AutoWired
    public transient AccountAPI accountApi = AccountService.INSTANCE;
    @AutoWired
    public transient SettingAPI settingApi = SettingAPIProvider.INSTANCE;
    /**
     * Opens template detail pages for topic and theme links.
     */
    @AutoWired
    public transient VideoDetailAPI videoDetailApi = VideoDetailService.INSTANCE;

    // legacy links name the target page in the host
    @Override
    public boolean matches(@NonNull UrlScheme scheme) {
        return !"selnelio.cc".equalsIgnoreCase(scheme.getHost());
    }

    @Override
    public RouteRequest handle(@NonNull ViewComponent component, @NonNull UrlScheme scheme) {
        String host = scheme.getHost();
        // A copy, so inserting the module below leaves the scheme's own list unchanged.
        ArrayList<String> segments = new ArrayList<>(scheme.getSubModules());
        // Example: host "history" with module "charge" gives segments ["charge"]; an empty module
        // adds nothing.
        if (!TextUtils.isEmpty(scheme.getModule())) {
            segments.add(0, scheme.getModule());
        }

        if ("home".equalsIgnoreCase(host)) {
            RouteRequest homeRequest = new RouteRequest();
            // Home and hot_feed links only request an upgrade and carry no target class.
            homeRequest.needUpgrade = true;
            return homeRequest;
        } else if ("mine".equalsIgnoreCase(host)) {
            return null;
        } else if ("history".equalsIgnoreCase(host)) {
            Class<UserBillActivity> billClass = UserBillActivity.class;
            // "page" is 1 for history/charge and 0 for any other or empty path.
            boolean charge = !segments.isEmpty() && "charge".equalsIgnoreCase(segments.get(0));
            int page;
            if (charge) {
                page = 1;
            } else {
                page = 0;
            }

            RouteRequest historyRequest = new RouteRequest(billClass, new KeyValuePair<String, Serializable>("page", page));
            return historyRequest;
        } else if ("setup".equalsIgnoreCase(host)) {
            RouteRequest setupRequest = new RouteRequest();
            // Runs CenterForwardTask with this handler and the component instead of opening a
            // class.
            setupRequest.action = new CenterForwardTask(this, component);
            return setupRequest;
        } else if ("coin".equalsIgnoreCase(host)) {
            // Same target as the goods coin route: the recharge screen at position 1.
            return new RouteRequest(VipCoinRechargeActivity.class, new KeyValuePair<String, Serializable>("position", 1));
        } else if ("vip".equalsIgnoreCase(host)) {
            return new RouteRequest(VipCoinRechargeActivity.class);
        } else if ("hot_feed".equalsIgnoreCase(host)) {
            RouteRequest feedRequest = new RouteRequest();
            feedRequest.needUpgrade = true;
            return feedRequest;
        } else {
            RouteRequest request;
            // The four theme hosts go to the else branch below; every other host is checked here.
            if (!"theme".equalsIgnoreCase(host) && !"h5_theme".equalsIgnoreCase(host) && !"voice_theme".equalsIgnoreCase(host) && !"all_theme".equalsIgnoreCase(host)) {
                if ("topic".equalsIgnoreCase(host)) {
                    // A topic link with an empty module falls through to the account check, fails
                    // it, and returns null.
                    if (!TextUtils.isEmpty(scheme.getModule())) {
                        TplOpenType.Default openType = new TplOpenType.Default(scheme.getModule(), "topic", false);
                        // Set before forwarding so purchase tracking records the template
                        // entrance.
                        BuyEventHelper.currentEntrance = BuyEntranceTopic.TEMPLATE.getValue();
                        this.videoDetailApi.forwardTplDetail(component, openType, null);
                        // The detail page is opened directly, so defaultRequest is returned rather
                        // than a target.
                        return defaultRequest;
                    }
                } else if ("user".equalsIgnoreCase(host)) {
                    TextUtils.isEmpty(scheme.getModule());
                    return null;
                }

                if ("account".equalsIgnoreCase(host)) {
                    // account with no segments opens the generic bind page.
                    if (segments.isEmpty()) {
                        request = new RouteRequest(((AccountRouter) this.accountApi.route()).bindAccount(null, false));
                        return request;
                    }

                    String accountType = segments.get(0);
                    request = null;
                    if ("mobile".equalsIgnoreCase(accountType)) {
                        // "mobile" is an alias; both forms bind the "mobile_phone" type.
                        accountType = "mobile_phone";
                    }

                    // Any other account type, e.g. account/email, leaves request null.
                    if ("mobile_phone".equalsIgnoreCase(accountType) || "qq".equalsIgnoreCase(accountType) || "wechat".equalsIgnoreCase(accountType) || "weibo".equalsIgnoreCase(accountType)) {
                        request = new RouteRequest(((AccountRouter) this.accountApi.route()).bindAccount(accountType, false));
                    }

                    return request;
                } else {
                    return null;
                }
            } else {
                String themeType;
                if ("theme".equalsIgnoreCase(host)) {
                    themeType = "theme";
                } else if ("h5_theme".equalsIgnoreCase(host)) {
                    themeType = "h5_theme";
                } else {
                    // Both "voice_theme" and "all_theme" hosts reach here as "voice_theme".
                    themeType = "voice_theme";
                }

                // Search works for all four theme hosts; an empty path returns null.
                if (segments.size() >= 1) {
                    String firstSegment = segments.get(0);
                    if ("search".equalsIgnoreCase(firstSegment)) {
                        // The keyword comes from the segment after
                        // "search" (segments index 1).
                        if (segments.size() > 1) {
                            SearchActivity.startWithKeyword(component, segments.get(1), SearchEntrance.CREATE);
                        }
                        // Without a keyword segment nothing opens, yet defaultRequest is still
                        // returned.
                        return defaultRequest;
                    } else if ("theme".equalsIgnoreCase(themeType)) {
                        TplOpenType.Default openType = new TplOpenType.Default(firstSegment, "topic", false);
                        BuyEventHelper.currentEntrance = BuyEntranceTopic.TEMPLATE.getValue();
                        this.videoDetailApi.forwardTplDetail(component, openType, null);
                        return defaultRequest;
                    }
                }

                request = null;
            }

            return request;
        }
    }
}
