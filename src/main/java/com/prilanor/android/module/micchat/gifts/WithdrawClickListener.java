/*
 * Turns a tap on the withdraw view into a guarded run of the real-name verification request, gated
 * by a light-click check and a network check.
 */
package com.prilanor.android.module.micchat.gifts;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class WithdrawClickListener extends ClickListenerBase {
  public final MicReceivedGiftsPager pager;

  public WithdrawClickListener(MicReceivedGiftsPager_ViewBinding binding, MicReceivedGiftsPager pager) {
    super();
    this.pager = pager;
  }

  @Override
  public void doClick(View view) {
    ClickCondition[] conditions = new ClickCondition[2];
    // The guard holds the array before the two checks are stored, since each check is built with
    // this guard.
    ClickGuard mBdGuard = new ClickGuard(pager, view, "", new String[]{}, conditions, new WithdrawTask(this, "openWithdraw"), false);
    conditions[0] = new WithdrawLightClickCheck(this, "checkLightClick", mBdGuard);
    conditions[1] = new WithdrawNetworkCheck(this, "checkNetwork", mBdGuard);
    pager.onPreClick(mBdGuard);
    if(mBdGuard.execute(true)) {
      pager.onPostClick(mBdGuard);
    }
  }
}
