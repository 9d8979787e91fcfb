/*
 * Action for the tvPrivacyI18n link; invoke does the same as PrivacyClickAction, opening the
 * privacy policy from the listener's dialog.
 */
package com.selvinor.SelneLio.module.vip.dialog;

import com.selvinor.SelneLio.module.vip.helper.VipAndCoinHelper;

import widget.click.MethodExecutor;

class PrivacyI18nClickAction extends MethodExecutor {
    final PrivacyI18nClickListener listener;

    public PrivacyI18nClickAction(PrivacyI18nClickListener listener, String actionName) {
        super(actionName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        VipAndCoinHelper.INSTANCE.openPrivacyPolicy(listener.dialog);
        return null;
    }
}
