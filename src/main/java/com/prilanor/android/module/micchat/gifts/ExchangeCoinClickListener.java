/*
 * Turns a tap on the exchange-coin view into a guarded run of the pager's exchange action, gated
 * by a light-click check and a network check.
 */
package com.prilanor.android.module.micchat.gifts;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class ExchangeCoinClickListener extends ClickListenerBase {
  public final MicReceivedGiftsPager pager;

  public ExchangeCoinClickListener(MicReceivedGiftsPager_ViewBinding binding, MicReceivedGiftsPager pager) {
    super();
    this.pager = pager;
  }

  @Override
  public void doClick(View view) {
    ClickCondition[] conditions = new ClickCondition[2];
    // Conditions are filled after the guard exists because each one needs it; the guard sees them
    // through this same array.
    ClickGuard mBdGuard = new ClickGuard(pager, view, "", new String[]{}, conditions, new ExchangeCoinTask(this, "postExchangeCoin"), false);
    conditions[0] = new ExchangeLightClickCheck(this, "checkLightClick", mBdGuard);
    conditions[1] = new ExchangeNetworkCheck(this, "checkNetwork", mBdGuard);
    pager.onPreClick(mBdGuard);
    if(mBdGuard.execute(true)) {
      pager.onPostClick(mBdGuard);
    }
  }
}
