/*
 * Picks a forwarder from the scheme's top-level module, matched case-insensitively. "feedbacks"
 * shows a contact dialog, "about" and "version" defer to a settings runnable, "vip" and "coin"
 * open the recharge screen, and "home" goes to the main screen. Any other module returns null.
 */
package com.selvinor.SelneLio.scheme.parser;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.module.api.SettingAPI;
import com.prilanor.android.module.route.SchemeParser;
import com.prilanor.android.module.route.UrlScheme;
import com.selvinor.SelneLio.module.userinfo.ui.VipCoinRechargeActivity;
import com.selvinor.SelneLio.module.userinfo.widget.ContactServiceDialog;

import java.io.Serializable;

import com.app.scheme.parser.action.SettingForwarder;

public class DefaultParser extends SchemeParser {

    @AutoWired
    public transient SettingAPI settingAPI = Componentization.get(SettingAPI.class);

    public DefaultParser(@NonNull ViewComponent component, @NonNull UrlScheme scheme) {
        super(component, scheme);
    }

    @Override
    public Forwarder parse() {
        Forwarder forwarder = null;

        // Only the module decides the branch. Sub-modules and query are never read in this parser.
        String module = scheme.getModule();
        if ("feedbacks".equalsIgnoreCase(module)) {
            forwarder = SchemeParser.DEFAULT_FORWARDER;
            // The dialog is shown at once, as a side effect of parsing, and the shared
            // DEFAULT_FORWARDER is returned instead of null.
            new ContactServiceDialog(component).show();
        }

        else if ("about".equalsIgnoreCase(module) || "version".equalsIgnoreCase(module)) {
            // "about" and "version" take the same path. The work is deferred to a SettingForwarder
            // runnable that receives this parser.
            forwarder = new Forwarder();
            forwarder.runnable = new SettingForwarder(this);
        }

        else if ("vip".equalsIgnoreCase(module)) {
            forwarder = new Forwarder(VipCoinRechargeActivity.class);
        }

        else if ("coin".equalsIgnoreCase(module)) {
            // "coin" opens the same activity as "vip" and differs only by the extra "position" 1
            // pair.
            forwarder = new Forwarder(VipCoinRechargeActivity.class, new KeyValuePair<String, Serializable>("position", 1));
        }

        else if ("home".equalsIgnoreCase(module)) {
            forwarder = SchemeParser.forwardMain(component, null);
        }

        return forwarder;
    }
}
