/*
 * Translates the legacy link format, where the host names the feature and the module plus
 * sub-modules form a single path list. Hosts cover home and hot feed (finished forwarders), bill
 * history, setup, coin and vip recharge, theme search or template detail, topic detail and account
 * binding. Several branches open search or template detail during parse and then return
 * DEFAULT_FORWARDER. The hosts "mine" and "user", and any unknown host, return null.
 */
package com.selvinor.SelneLio.scheme.parser;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.SettingAPI;
import com.prilanor.android.module.api.VideoDetailAPI;
import com.prilanor.android.module.route.SchemeParser;
import com.prilanor.android.module.route.UrlScheme;
import com.selvinor.SelneLio.constants.TplOpenType;
import com.selvinor.SelneLio.module.search.constant.SearchEntrance;
import com.selvinor.SelneLio.module.search.ui.SearchActivity;
import com.selvinor.SelneLio.module.userinfo.ui.UserBillActivity;
import com.selvinor.SelneLio.module.userinfo.ui.VipCoinRechargeActivity;

import java.io.Serializable;
import java.util.ArrayList;

import com.app.module.route.api.AccountRoute;
import com.app.scheme.parser.action.OlderSetupForwarder;

@Deprecated
public class OlderParser extends SchemeParser {

    @AutoWired
    public transient AccountAPI accountAPI = Componentization.get(AccountAPI.class);

    @AutoWired
    public transient SettingAPI settingAPI = Componentization.get(SettingAPI.class);

    @AutoWired
    public transient VideoDetailAPI videoDetailAPI = Componentization.get(VideoDetailAPI.class);

    public OlderParser(@NonNull ViewComponent component, @NonNull UrlScheme scheme) {
        super(component, scheme);
    }

    @Override
    public Forwarder parse() {
        Forwarder forwarder = null;

        String host = scheme.getHost();

        // A new ArrayList is built, so the insert below changes only this local list.
        ArrayList<String> paths = new ArrayList<>(scheme.getSubModules());

        // 旧格式中 module 也作为路径的第一段
        if (!TextUtils.isEmpty(scheme.getModule())) {
            // For example, a history link with module "charge" and no sub-modules gives paths
            // ["charge"].
            paths.add(0, scheme.getModule());
        }

        if ("home".equalsIgnoreCase(host)) {
            forwarder = new Forwarder();
            // Sets finished with no target class. The "hot_feed" host builds the same forwarder.
            forwarder.finished = true;
        }

        else if ("mine".equalsIgnoreCase(host)) {
            // 不跳转
        }

        else if ("history".equalsIgnoreCase(host)) {
            // page is 1 only when the first path segment is "charge", for example history with
            // module "charge". Any other segment, or an empty path, gives 0.
            forwarder = new Forwarder(UserBillActivity.class, new KeyValuePair<String, Serializable>("page", !paths.isEmpty() && "charge".equalsIgnoreCase(paths.get(0)) ? 1 : 0));
        }

        else if ("setup".equalsIgnoreCase(host)) {
            forwarder = new Forwarder();
            // Setup is deferred to an OlderSetupForwarder runnable built with this parser.
            forwarder.runnable = new OlderSetupForwarder(this);
        }

        else if ("coin".equalsIgnoreCase(host)) {
            forwarder = new Forwarder(VipCoinRechargeActivity.class, new KeyValuePair<String, Serializable>("position", 1));
        } else if ( "vip".equalsIgnoreCase(host)) {
            forwarder = new Forwarder(VipCoinRechargeActivity.class);
        }

        else if ("hot_feed".equalsIgnoreCase(host)) {
            forwarder = new Forwarder();
            forwarder.finished = true;
        }

        else if ("theme".equalsIgnoreCase(host)
            || "h5_theme".equalsIgnoreCase(host)
            || "voice_theme".equalsIgnoreCase(host)
            || "all_theme".equalsIgnoreCase(host)) {

            // type starts as "voice_theme", which also covers "all_theme", because only "theme"
            // and "h5_theme" overwrite it.
            String type = "voice_theme";
            if ("theme".equalsIgnoreCase(host)) {
                type = "theme";
            } else if ("h5_theme".equalsIgnoreCase(host)) {
                type = "h5_theme";
            }
            if (paths.size() >= 1) {
                String key = paths.get(0);
                // For all four theme hosts, a first segment of "search" opens search with the
                // second segment as keyword, or "" when there is none. For example, paths
                // ["search","cats"] searches "cats".
                if ("search".equalsIgnoreCase(key)) {
                    SearchActivity.openWithKeyword(component, paths.size() > 1 ? paths.get(1) : "", SearchEntrance.CREATE);
                    forwarder = DEFAULT_FORWARDER;
                }
                // 仅 theme 打开模板详情
                else if ("theme".equalsIgnoreCase(type)) {
                    // Here the first segment serves as the template id. h5_theme, voice_theme and
                    // all_theme links that are not searches leave forwarder null.
                    TplOpenType.Default param = new TplOpenType.Default(key, "video", false);
                    videoDetailAPI.forwardTplDetail(component, param, null);
                    forwarder = DEFAULT_FORWARDER;
                }
            }
        }

        else if ("topic".equalsIgnoreCase(host)) {
            // topic reads the module directly instead of paths, so sub-modules have no effect.
            if (!TextUtils.isEmpty(scheme.getModule())) {
                TplOpenType.Default param = new TplOpenType.Default(scheme.getModule(), "video", false);
                videoDetailAPI.forwardTplDetail(component, param, null);
                forwarder = DEFAULT_FORWARDER;
            }
        }

        else if ("user".equalsIgnoreCase(host)) {
            // Whatever the module holds, forwarder stays null for "user" links.
            TextUtils.isEmpty(scheme.getModule());
        }

        else if ("account".equalsIgnoreCase(host)) {
            if (!paths.isEmpty()) {
                String name = paths.get(0);
                // "mobile" is an alias that is normalised to "mobile_phone" before the platform
                // check, so account/mobile binds "mobile_phone".
                if ("mobile".equalsIgnoreCase(name)) {
                    name = "mobile_phone";
                }
                if ("mobile_phone".equalsIgnoreCase(name)
                        || "qq".equalsIgnoreCase(name)
                        || "wechat".equalsIgnoreCase(name)
                        || "weibo".equalsIgnoreCase(name)) {
                    forwarder = new Forwarder(((AccountRoute)accountAPI.route()).bindAccount(name, false));
                }
            } else {
                // An empty path binds with a null platform, while an unrecognised first segment
                // leaves forwarder null.
                forwarder = new Forwarder(((AccountRoute)accountAPI.route()).bindAccount(null, false));
            }

        }

        return forwarder;
    }
}
