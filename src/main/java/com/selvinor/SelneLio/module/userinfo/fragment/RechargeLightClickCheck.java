/*
 * Condition gating the recharge action. Its check defers to the fragment's checkLightClick for the
 * stored action.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import widget.click.ClickAction;
import widget.click.ActionCondition;

public class RechargeLightClickCheck extends ActionCondition {
  public final RechargeClickListener owner;

  public final ClickAction action;

  public RechargeLightClickCheck(RechargeClickListener owner, String action, ClickAction action2) {
    super(action);
    this.owner = owner;
    this.action = action2;
  }

  @Override
  public boolean check() {
    // The result comes straight from the fragment.
    return this.owner.fragment.checkLightClick(action);
  }
}
