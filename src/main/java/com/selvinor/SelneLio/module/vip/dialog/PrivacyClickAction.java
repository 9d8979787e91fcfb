/*
 * Action for the tvPrivacy link: invoke opens the privacy policy from the listener's
 * RechargeDialog through VipAndCoinHelper and returns null.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import com.selvinor.SelneLio.module.vip.helper.VipAndCoinHelper;

import widget.click.MethodExecutor;

class PrivacyClickAction extends MethodExecutor {
    final PrivacyClickListener listener;

    public PrivacyClickAction(PrivacyClickListener listener, String actionName) {
        super(actionName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        VipAndCoinHelper.INSTANCE.openPrivacyPolicy(listener.dialog);
        return null;
    }
}
