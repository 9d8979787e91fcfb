/*
 * Routes links whose module is "goods" to purchase screens. Coin paths resolve to
 * VipCoinRechargeActivity opened at position 1, and VIP paths to the same activity with no extras.
 * VIP renewal hands off to payTempApi and wraps its result through fromFuture. Any other path
 * returns null.
 */
package app.route.action;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.module.api.PayTempAPI;
import com.prilanor.android.module.route.UrlScheme;
import com.selvinor.SelneLio.module.userinfo.ui.VipCoinRechargeActivity;
import com.selvinor.SelneLio.service.PayTempService;
import com.google.auto.service.AutoService;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.questionnaire.route.UrlSchemeHandler;

@AutoService(UrlSchemeHandler.class)
public class GoodsRouteHandler extends UrlSchemeHandler {
    @AutoWired
    public transient PayTempAPI payTempApi = PayTempService.INSTANCE;

    /**
     * Builds the coin-recharge target: VipCoinRechargeActivity with "position" set to 1.
     */
    @NotNull
    public final RouteRequest createCoinRechargeTarget() {
        return new RouteRequest(VipCoinRechargeActivity.class, new KeyValuePair<String, Serializable>("position", 1));
    }

    @Override
    public boolean matches(@NonNull UrlScheme scheme) {
        // equals is case-sensitive here, unlike the equalsIgnoreCase used for sub-modules, so
        // "Goods" does not match.
        return scheme.getModule().equals("goods");
    }

    @Override
    public RouteRequest handle(@NonNull ViewComponent component, @NonNull UrlScheme scheme) {
        List<String> subModules = scheme.getSubModules();
        Map<String, String> query = scheme.getQuery();
        RouteRequest request;
        RouteRequest coinTarget;
        String subModule;
        // An empty sub-module list falls through to the final null.
        if (!subModules.isEmpty()) {
            subModule = subModules.get(0);
            if ("coins".equalsIgnoreCase(subModule)) {
                // Every branch below yields a coin target, so goods/coins, goods/coins/a and
                // goods/coins/a/buy all open position 1.
                coinTarget = createCoinRechargeTarget();
                if (1 == subModules.size()) {
                    return createCoinRechargeTarget();
                } else {
                    if (1 < subModules.size()) {
                        subModule = subModules.get(1);
                        request = coinTarget;
                        if (2 != subModules.size()) {
                            if ("buy".equalsIgnoreCase(subModules.get(2))) {
                                return createCoinRechargeTarget();
                            }

                            request = coinTarget;
                        }
                    } else {
                        request = coinTarget;
                    }

                    return request;
                }
            } else if ("vip".equalsIgnoreCase(subModule)) {
                // goods/vip alone opens the VIP screen with no extras.
                if (subModules.size() == 1) {
                    return new RouteRequest(VipCoinRechargeActivity.class);
                }

                subModule = subModules.get(1);
                if ("renew".equalsIgnoreCase(subModule)) {
                    // goods/vip/renew?goodsId=42 calls quickAgreement with "42"; without goodsId,
                    // renew returns null.
                    if (query.containsKey("goodsId")) {
                        return fromFuture(this.payTempApi.quickAgreement(component, query.get("goodsId")));
                    }
                } else if ("buy".equalsIgnoreCase(subModule)) {
                    return new RouteRequest(VipCoinRechargeActivity.class);
                }

                // Any other second segment, e.g. goods/vip/foo, yields null.
                return null;
            }
        }

        return null;
    }
}
