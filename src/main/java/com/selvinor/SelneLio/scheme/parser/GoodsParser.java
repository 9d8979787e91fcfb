/*
 * Sends the "coins" and "vip" tabs, read case-insensitively from the first sub-module, to
 * VipCoinRechargeActivity. Coin links add "position" 1 and vip links add nothing. An empty
 * sub-module list or any other tab gives null.
 */
package com.selvinor.SelneLio.scheme.parser;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.module.route.SchemeParser;
import com.prilanor.android.module.route.UrlScheme;
import com.selvinor.SelneLio.module.userinfo.ui.VipCoinRechargeActivity;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GoodsParser extends SchemeParser {

    public GoodsParser(@NonNull ViewComponent component, @NonNull UrlScheme scheme) {
        super(component, scheme);
    }

    @NotNull
    public final Forwarder createCoinRechargeForwarder() {
        return new Forwarder(VipCoinRechargeActivity.class, new KeyValuePair<String, Serializable>("position", 1));
    }

    @Override
    public Forwarder parse() {

        List<String> subModules = this.scheme.getSubModules();

        if (subModules.isEmpty()){
            return null;
        }
        String tab = subModules.get(0);

        if ("coins".equalsIgnoreCase(tab)) {
            Forwarder forwarder = createCoinRechargeForwarder();
            // For "coins", every path returns a coin-recharge forwarder. The segment count and a
            // third segment only decide whether a fresh one replaces the first.
            if (1 == subModules.size()) {
                return createCoinRechargeForwarder();
            }
            String action;
            if (1 < subModules.size()) {
                action = subModules.get(1);
                // For "coins/pack/buy" the size is 3 and get(2) is "buy", so the forwarder is
                // rebuilt. A size of 2 stops the && before get(2), which avoids an out-of-range
                // read.
                if (2 != subModules.size() && "buy".equalsIgnoreCase(subModules.get(2))) {
                    forwarder = createCoinRechargeForwarder();
                }
            }
            return forwarder;
        }

        else if ("vip".equalsIgnoreCase(tab)) {
            return new Forwarder(VipCoinRechargeActivity.class);
        }

        return null;
    }

}
