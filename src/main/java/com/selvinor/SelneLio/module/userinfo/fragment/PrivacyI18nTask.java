/*
 * Action body for the tvPrivacyI18n click. It opens the privacy policy through VipAndCoinHelper on
 * the fragment's component.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import com.selvinor.SelneLio.module.vip.helper.VipAndCoinHelper;

import widget.click.MethodExecutor;

public class PrivacyI18nTask extends MethodExecutor {
  public final PrivacyI18nClickListener owner;

  public PrivacyI18nTask(PrivacyI18nClickListener owner, String s) {
    super(s);
    this.owner = owner;
  }

  @Override
  public Object invoke() {
    VipRechargeFragment vipRechargeFragment = this.owner.fragment;
    VipAndCoinHelper vipAndCoinHelper = VipAndCoinHelper.INSTANCE;
    // This makes the same call as PrivacyPolicyTask, so both privacy views lead to the same place.
    VipAndCoinHelper.openPrivacyPolicy(vipRechargeFragment.getComponent());
    return null;
  }
}
