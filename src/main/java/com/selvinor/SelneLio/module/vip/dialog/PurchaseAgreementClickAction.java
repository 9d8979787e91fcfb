/*
 * Action for the tvPurchase link: invoke opens the purchase agreement from the listener's
 * RechargeDialog through VipAndCoinHelper, returning null.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import com.selvinor.SelneLio.module.vip.helper.VipAndCoinHelper;

import widget.click.MethodExecutor;

class PurchaseAgreementClickAction extends MethodExecutor {
    final PurchaseAgreementClickListener listener;

    public PurchaseAgreementClickAction(PurchaseAgreementClickListener listener, String actionName) {
        super(actionName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        VipAndCoinHelper.INSTANCE.openPurchaseAgreement(listener.dialog);
        return null;
    }
}
