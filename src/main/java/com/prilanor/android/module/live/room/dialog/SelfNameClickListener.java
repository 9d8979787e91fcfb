/*
 * Guards taps on the current user's rank name with a ClickGuard built for each tap, pairing
 * SelfNameCheckTask as the condition with SelfNameTask as the action.
 */
package com.prilanor.android.module.live.room.dialog;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class SelfNameClickListener extends ClickListenerBase {

  public final DialogLiveOnline online;

  public SelfNameClickListener(DialogLiveOnline_ViewBinding unBinder, DialogLiveOnline owner) {
    online = owner;
  }

  @Override
  public void doClick(View view) {
    ClickCondition[] conditions = new ClickCondition[1];
    // The action is given the name onClickSelfAvatar, the same name the avatar listener uses, and
    // it too calls showSelfInfo.
    ClickGuard guard = new ClickGuard(online, view, "", new String[]{}, conditions, new SelfNameTask(this, "onClickSelfAvatar"), false);
    conditions[0] = new SelfNameCheckTask(this, "checkLightClick", guard);
    online.onPreClick(guard);
    if(guard.execute(true))
      online.onPostClick(guard);
  }

}
