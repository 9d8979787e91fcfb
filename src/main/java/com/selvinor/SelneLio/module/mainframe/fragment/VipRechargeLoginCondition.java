/*
 * Login condition for the VIP label tap; require gives the stored guard to the fragment's
 * checkLoggedIn and returns its answer unchanged.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class VipRechargeLoginCondition extends ClickCondition {
  public final VipRechargeClickListener listener;

  public final ClickGuard guard;

  public VipRechargeLoginCondition(VipRechargeClickListener listener, String tag, ClickGuard guard) {
    super(tag);
    this.listener = listener;
    this.guard = guard;
  }

  @Override
  public boolean require() {
    return listener.fragment.checkLoggedIn(guard);
  }
}
