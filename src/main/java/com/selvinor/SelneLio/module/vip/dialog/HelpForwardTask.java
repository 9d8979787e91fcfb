/*
 * Click action for the help icon. It opens the coin tips rule by passing the dialog's component to
 * VipForwardHelper.openCoinTipsRule.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import com.selvinor.SelneLio.module.vip.helper.VipForwardHelper;

import binding.runtime.ClickAction;

public class HelpForwardTask extends ClickAction {
    public final HelpClickListener listener;

    public HelpForwardTask(HelpClickListener helpClickListener, String methodName) {
        super(methodName);
        this.listener = helpClickListener;
    }

    @Override
    public Object execute() {
        // Returns null, since no result is used.
        VipForwardHelper.openCoinTipsRule(this.listener.dialog.getComponent());
        return null;
    }
}
