/*
 * Action for the VIP label tap: it calls the fragment's forwardVipRecharge through the listener's
 * fragment field and returns null.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import binding.runtime.ClickAction;

public class ForwardVipRechargeTask extends ClickAction {
  public final VipRechargeClickListener listener;

  public ForwardVipRechargeTask(VipRechargeClickListener listener, String pointName) {
    super(pointName);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    listener.fragment.forwardVipRecharge();
    return null;
  }
}
