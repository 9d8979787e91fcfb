/*
 * Action body for the service-terms click. It opens the user agreement through VipAndCoinHelper on
 * the fragment's component.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import com.selvinor.SelneLio.module.vip.helper.VipAndCoinHelper;

import widget.click.MethodExecutor;

public class ServiceTermsTask extends MethodExecutor {
  public final ServiceTermsClickListener owner;

  public ServiceTermsTask(ServiceTermsClickListener owner, String s) {
    super(s);
    this.owner = owner;
  }

  @Override
  public Object invoke() {
    VipRechargeFragment vipRechargeFragment = this.owner.fragment;
    VipAndCoinHelper vipAndCoinHelper = VipAndCoinHelper.INSTANCE;;
    // The call needs only the component, so no selection or account state matters here.
    VipAndCoinHelper.openUserAgreement(vipRechargeFragment.getComponent());
    return null;
  }
}
