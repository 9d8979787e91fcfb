/*
 * Action for the tvServiceI18n link: invoke opens the user agreement from the listener's
 * RechargeDialog through VipAndCoinHelper and returns null.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import com.selvinor.SelneLio.module.vip.helper.VipAndCoinHelper;

import widget.click.MethodExecutor;

class ServiceTermsClickAction extends MethodExecutor {
    final ServiceTermsClickListener listener;

    public ServiceTermsClickAction(ServiceTermsClickListener listener, String actionName) {
        super(actionName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        VipAndCoinHelper.INSTANCE.openUserAgreement(listener.dialog);
        return null;
    }
}
