/*
 * Routes focus-button taps through a ClickGuard built for each tap, with FocusCheckTask as its one
 * condition and FollowTask as the action, which calls onFocusClicked.
 */
package com.prilanor.android.module.live.room.dialog;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class FocusClickListener extends ClickListenerBase {

  public final DialogLiveFocus focus;

  public FocusClickListener(DialogLiveFocus_ViewBinding unBinder, DialogLiveFocus owner) {
    focus = owner;
  }

  @Override
  public void doClick(View view) {
    ClickCondition[] conditions = new ClickCondition[1];
    ClickGuard guard = new ClickGuard(focus, view, "", new String[]{}, conditions, new FollowTask(this, "onClickFocus"), false);
    conditions[0] = new FocusCheckTask(this, "checkLightClick", guard);
    focus.onPreClick(guard);
    // onPreClick always runs first; onPostClick is called only when execute returns true.
    if(guard.execute(true))
      focus.onPostClick(guard);
  }

}
