/*
 * Debounced click handler for the recharge view. It builds a ClickAction around RechargeTask,
 * gated by one RechargeLightClickCheck, and runs it between the fragment's pre- and post-click
 * hooks.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import android.view.View;

import widget.click.ClickAction;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;

public class RechargeClickListener extends DebouncedClickListener {
  public final VipRechargeFragment fragment;

  public RechargeClickListener(VipRechargeFragment_ViewBinding viewBinder, VipRechargeFragment component) {
    this.fragment = component;
  }

  @Override
  public void onSingleClick(View view) {
    // Filled after construction because the check must hold the action it guards. The action keeps
    // this array object.
    ActionCondition[] conditions = new ActionCondition[1];
    final ClickAction clickAction = new ClickAction(fragment, view, "", new String[]{}, conditions, new RechargeTask(this, "onVipRecharge"), false);
    conditions[0] = new RechargeLightClickCheck(this, "checkLightClick", clickAction);
    fragment.onPreClick(clickAction);
    if (clickAction.execute(true)) {
      fragment.onPostClick(clickAction);
    }
  }
}
