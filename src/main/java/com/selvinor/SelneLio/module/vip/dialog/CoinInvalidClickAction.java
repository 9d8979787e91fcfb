/*
 * Action for the invalid-coin link: invoke reads vip_help_url from the current config at click
 * time and opens it from the dialog through the common API.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import com.selvinor.SelneLio.module.vip.helper.VipAndCoinHelper;

import widget.click.MethodExecutor;

class CoinInvalidClickAction extends MethodExecutor {
    final CoinInvalidClickListener listener;

    public CoinInvalidClickAction(CoinInvalidClickListener listener, String actionName) {
        super(actionName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        VipAndCoinHelper.INSTANCE.getCommonApi().forwardUri(listener.dialog, VipAndCoinHelper.INSTANCE.getConfigApi().getConfig().vip_help_url);
        return null;
    }
}
