/*
 * Opens the coin usage rule page. It takes the page address from the coin_use_rule field of the
 * config API's current config and a localized title from resources, then asks the common API to
 * forward to a web view on the pay dialog's component.
 */
package com.prilanor.android.module.pay;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.module.api.ConfigAPI;

import widget.click.MethodExecutor;

public class CoinTipsRuleAction extends MethodExecutor {
    
    public final CoinTipsClickListener listener;
    
    public CoinTipsRuleAction(CoinTipsClickListener action, String actionName) {
        super(actionName);
        listener = action;
    }
    
    @Override
    public Object invoke() {
        TplPayDialog ctx = listener.dialog;
        CommonAPI commonAPI = ctx.commonAPI;
        ViewComponent component = ctx.getComponent();
        ConfigAPI configAPI = ctx.configAPI;
        // The address is read at click time, so it reflects whatever config is current then.
        commonAPI.forwardWebView(component, configAPI.getConfig().coin_use_rule,
                ctx.getContext().getString(R.string.pay_tpl_coin_use_rule));
        return null;
    }
    
}
