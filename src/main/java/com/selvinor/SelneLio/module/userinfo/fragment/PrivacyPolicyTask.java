/*
 * Action body for the tvPrivacyPolicy click. It opens the privacy policy through VipAndCoinHelper,
 * using the fragment's component as the host.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import com.selvinor.SelneLio.module.vip.helper.VipAndCoinHelper;

import widget.click.MethodExecutor;

public class PrivacyPolicyTask extends MethodExecutor {
  public final PrivacyPolicyClickListener owner;

  public PrivacyPolicyTask(PrivacyPolicyClickListener owner, String s) {
    super(s);
    this.owner = owner;
  }

  @Override
  public Object invoke() {
    VipRechargeFragment vipRechargeFragment = this.owner.fragment;
    VipAndCoinHelper vipAndCoinHelper = VipAndCoinHelper.INSTANCE;
    // Returns null as the executor result after the helper call, whatever that call does.
    VipAndCoinHelper.openPrivacyPolicy(vipRechargeFragment.getComponent());
    return null;
  }
}
