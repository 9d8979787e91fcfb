/*
 * Action body for the purchase-agreement click. It asks VipAndCoinHelper to open the purchase
 * agreement on the fragment's component.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import com.selvinor.SelneLio.module.vip.helper.VipAndCoinHelper;

import widget.click.MethodExecutor;

public class PurchaseAgreementTask extends MethodExecutor {
  public final PurchaseAgreementClickListener owner;

  public PurchaseAgreementTask(PurchaseAgreementClickListener owner, String s) {
    super(s);
    this.owner = owner;
  }

  @Override
  public Object invoke() {
    VipRechargeFragment vipRechargeFragment = this.owner.fragment;
    VipAndCoinHelper vipAndCoinHelper = VipAndCoinHelper.INSTANCE;
    // The static helper call needs only the component, so no fragment state is read here.
    VipAndCoinHelper.openPurchaseAgreement(vipRechargeFragment.getComponent());
    return null;
  }
}
