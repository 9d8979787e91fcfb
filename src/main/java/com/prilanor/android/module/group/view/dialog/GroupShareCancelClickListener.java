/*
 * Handles a click on the share dialog's cancel row by building a click guard whose action calls
 * the dialog's share method and whose single condition is a light-click check, then running it
 * between the dialog's pre- and post-click hooks.
 */
package com.prilanor.android.module.group.view.dialog;

import android.view.View;

import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public class GroupShareCancelClickListener extends ClickListenerBase {
  public final GroupShareDialog dialog;

  public GroupShareCancelClickListener(GroupShareDialog_ViewBinding listener0, GroupShareDialog dialog0) {
    super();
    dialog = dialog0;
  }

  @Override
  public void doClick(View view) {
    ClickCondition[] conditions = new ClickCondition[1];
    ClickGuard guard = new ClickGuard(dialog, view, "", new String[]{}, conditions, new GroupShareCancelShareAction(this, "share", view), false);
    // The check takes the guard as an argument, so it can only be made once the guard exists; it
    // is then written into the array already passed to the guard.
    conditions[0] = new GroupShareCancelLightClickCheck(this, "checkLightClick", guard);

    dialog.onPreClick(guard);
    if(guard.proceed(true)){
      dialog.onPostClick(guard);
    }
  }
}
