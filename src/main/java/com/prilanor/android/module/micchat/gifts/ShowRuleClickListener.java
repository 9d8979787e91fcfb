/*
 * Turns a tap on the prompt view into a guarded opening of the gifts rule dialog, with a
 * light-click check as its only condition.
 */
package com.prilanor.android.module.micchat.gifts;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class ShowRuleClickListener extends ClickListenerBase {
  public final MicReceivedGiftsPager pager;

  public ShowRuleClickListener(MicReceivedGiftsPager_ViewBinding binding, MicReceivedGiftsPager pager) {
    super();
    this.pager = pager;
  }

  @Override
  public void doClick(View view) {
    ClickCondition[] conditions = new ClickCondition[1];
    // The one-slot array is passed before it is filled, because the condition needs this guard as
    // its constructor argument.
    ClickGuard mBdGuard = new ClickGuard(pager, view, "", new String[]{}, conditions, new ShowRuleDialogTask(this, "showRuleDialog"), false);
    conditions[0] = new ShowRuleLightClickCheck(this, "checkLightClick", mBdGuard);
    pager.onPreClick(mBdGuard);
    if(mBdGuard.execute(true)) {
      pager.onPostClick(mBdGuard);
    }
  }
}
