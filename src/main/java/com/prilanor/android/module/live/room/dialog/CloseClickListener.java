/*
 * Handles taps on the online dialog's close icon by wrapping each tap in a new ClickGuard whose
 * single condition is CloseCheckTask and whose action is DismissTask.
 */
package com.prilanor.android.module.live.room.dialog;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class CloseClickListener extends ClickListenerBase {

  public final DialogLiveOnline online;

  public CloseClickListener(DialogLiveOnline_ViewBinding unBinder, DialogLiveOnline owner) {
    online = owner;
  }

  @Override
  public void doClick(View view) {
    // The array is left empty here because the check task needs the guard as a constructor
    // argument.
    ClickCondition[] conditions = new ClickCondition[1];
    ClickGuard guard = new ClickGuard(online, view, "", new String[]{}, conditions, new DismissTask(this, "onClickClose"), false);
    conditions[0] = new CloseCheckTask(this, "checkLightClick", guard);
    online.onPreClick(guard);
    if(guard.execute(true))
      online.onPostClick(guard);
  }

}
