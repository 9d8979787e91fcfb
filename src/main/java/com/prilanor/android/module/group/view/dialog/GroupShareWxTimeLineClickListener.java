/*
 * Handles a click on the share dialog's tvWxTimeLine row by building a click guard with a share
 * action for the clicked view and one light-click check, then running it between the dialog's pre-
 * and post-click hooks.
 */
package com.prilanor.android.module.group.view.dialog;

import android.view.View;

import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public class GroupShareWxTimeLineClickListener extends ClickListenerBase {
  public final GroupShareDialog dialog;

  public GroupShareWxTimeLineClickListener(GroupShareDialog_ViewBinding listener0, GroupShareDialog dialog0) {
    super();
    dialog = dialog0;
  }

  @Override
  public void doClick(View view) {
    ClickCondition[] conditions = new ClickCondition[1];
    ClickGuard guard = new ClickGuard(dialog, view, "", new String[]{}, conditions, new GroupShareWxTimeLineShareAction(this, "share", view), false);
    // This check is given the guard, so it is created after the guard and written into the array
    // passed to it.
    conditions[0] = new GroupShareWxTimeLineLightClickCheck(this, "checkLightClick", guard);

    dialog.onPreClick(guard);
    // onPostClick is reached only when proceed returns true.
    if(guard.proceed(true)){
      dialog.onPostClick(guard);
    }
  }
}
