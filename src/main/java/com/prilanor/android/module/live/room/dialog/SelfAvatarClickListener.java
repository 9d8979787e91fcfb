/*
 * Wraps each tap on the current user's rank avatar in a fresh ClickGuard, with SelfAvatarCheckTask
 * as the condition and SelfAvatarTask as the action that shows the user's own info.
 */
package com.prilanor.android.module.live.room.dialog;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class SelfAvatarClickListener extends ClickListenerBase {

  public final DialogLiveOnline online;

  public SelfAvatarClickListener(DialogLiveOnline_ViewBinding unBinder, DialogLiveOnline owner) {
    online = owner;
  }

  @Override
  public void doClick(View view) {
    ClickCondition[] conditions = new ClickCondition[1];
    ClickGuard guard = new ClickGuard(online, view, "", new String[]{}, conditions, new SelfAvatarTask(this, "onClickSelfAvatar"), false);
    conditions[0] = new SelfAvatarCheckTask(this, "checkLightClick", guard);
    // The calls run in a fixed order: onPreClick, then the guarded execute, then onPostClick only
    // on a true result.
    online.onPreClick(guard);
    if(guard.execute(true))
      online.onPostClick(guard);
  }

}
