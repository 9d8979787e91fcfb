/*
 * Action body for the recharge-problem click. It forwards to the fragment's helpUrl through the
 * fragment's commonApi.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import com.prilanor.android.module.api.CommonAPI;

import widget.click.MethodExecutor;

public class RechargeProblemTask extends MethodExecutor {
  public final RechargeProblemClickListener owner;

  public RechargeProblemTask(RechargeProblemClickListener viewBinder, String component) {
    super(component);
    this.owner = viewBinder;
  }

  @Override
  public Object invoke() {
    VipRechargeFragment vipRechargeFragment = owner.fragment;
    CommonAPI common = vipRechargeFragment.commonApi;
    // Both the API object and the URL are read from the fragment when the click happens, so they
    // must be set by then.
    common.forwardUri(vipRechargeFragment, vipRechargeFragment.helpUrl);
    return null;
  }
}
