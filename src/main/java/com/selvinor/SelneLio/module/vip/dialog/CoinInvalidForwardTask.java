/*
 * Click action that passes the dialog's component to VipForwardHelper.forwardCoinInvalid. The
 * binding labels the tvInvalid click with that method name.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import com.selvinor.SelneLio.module.vip.helper.VipForwardHelper;

import binding.runtime.ClickAction;

public class CoinInvalidForwardTask extends ClickAction {
    public final CoinInvalidClickListener listener;

    public CoinInvalidForwardTask(CoinInvalidClickListener coinInvalidClickListener, String methodName) {
        super(methodName);
        this.listener = coinInvalidClickListener;
    }

    @Override
    public Object execute() {
        // The component comes from the dialog each time, not from a cached copy.
        VipForwardHelper.forwardCoinInvalid(this.listener.dialog.getComponent());
        return null;
    }
}
