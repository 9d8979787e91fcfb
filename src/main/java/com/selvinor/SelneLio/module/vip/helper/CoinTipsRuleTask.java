/*
 * Opens the coin usage rules in a web view from the dialog's view component. The page address
 * comes from the config's coin_use_rule value, and the web view is opened through the helper's
 * common API.
 */
package com.selvinor.SelneLio.module.vip.helper;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.module.api.ConfigAPI;

import app.dialog.BaseDialog;

import widget.click.MethodExecutor;

public class CoinTipsRuleTask extends MethodExecutor {
    public final CoinTipsClickListener listener;

    public CoinTipsRuleTask(CoinTipsClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        BaseDialog dialog = this.listener.dialog;
        ViewComponent component = dialog.getComponent();
        // Both APIs come from the VipAndCoinHelper.INSTANCE singleton rather than from the dialog;
        // only the view component comes from the dialog.
        CommonAPI commonApi = VipAndCoinHelper.INSTANCE.getCommonApi();
        ConfigAPI configApi = VipAndCoinHelper.INSTANCE.getConfigApi();
        commonApi.forwardWebView(component, configApi.getConfig().coin_use_rule, "金币使用规则");
        return null;
    }
}
