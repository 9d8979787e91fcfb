/*
 * Sends a tap on the VIP label through a ClickGuard that wraps a ForwardVipRechargeTask with a
 * login condition and a light-click condition, between the fragment's onPreClick and onPostClick
 * hooks.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class VipRechargeClickListener extends ClickListenerBase {
  public final MainMineFragment fragment;

  public VipRechargeClickListener(MainMineFragment_ViewBinding binding, MainMineFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    ClickCondition[] conditions = new ClickCondition[2];
    ForwardVipRechargeTask task = new ForwardVipRechargeTask(this, "forwardVipRecharge");
    ClickGuard guard = new ClickGuard(fragment, view, "", new String[0], conditions, task, false);
    conditions[0] = new VipRechargeLoginCondition(this, "checkLoggedIn", guard);
    conditions[1] = new VipRechargeLightClickCondition(this, "checkLightClick", guard);
    fragment.onPreClick(guard);
    // When proceed returns false the method ends here and onPostClick is not called.
    if (!guard.proceed(true)) return;
    fragment.onPostClick(guard);
  }
}
