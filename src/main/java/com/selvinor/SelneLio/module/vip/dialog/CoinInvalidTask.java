/*
 * Action run for a click on the coin-invalid view: it hands the dialog's getComponent() result to
 * VipForwardHelper.forwardCoinInvalid and returns null.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import binding.runtime.ClickAction;

import com.selvinor.SelneLio.module.vip.helper.VipForwardHelper;

public class CoinInvalidTask extends ClickAction {
    public final CoinInvalidClickListener listener;

    public CoinInvalidTask(CoinInvalidClickListener coinInvalidClickListener, String methodName) {
        super(methodName);
        this.listener = coinInvalidClickListener;
    }

    @Override
    public Object execute() {
        VipForwardHelper.forwardCoinInvalid(this.listener.dialog.getComponent());
        return null;
    }
}
