/*
 * Turns each tap on the give button into a new ClickGuard holding GiftCheckTask as its condition
 * and GiftTask as its action.
 */
package com.prilanor.android.module.live.room.dialog;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class GiftClickListener extends ClickListenerBase {

  public final DialogLiveOnline online;

  public GiftClickListener(DialogLiveOnline_ViewBinding unBinder, DialogLiveOnline owner) {
    online = owner;
  }

  @Override
  public void doClick(View view) {
    ClickCondition[] conditions = new ClickCondition[1];
    ClickGuard guard = new ClickGuard(online, view, "", new String[]{}, conditions, new GiftTask(this, "onClickSendGiftsToAnchor"), false);
    // The condition is created after the guard because it takes the guard in its constructor.
    conditions[0] = new GiftCheckTask(this, "checkLightClick", guard);
    online.onPreClick(guard);
    if(guard.execute(true))
      online.onPostClick(guard);
  }

}
