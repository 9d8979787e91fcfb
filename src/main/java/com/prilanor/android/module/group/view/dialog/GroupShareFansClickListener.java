/*
 * Handles a click on the share dialog's fans row: a click guard holds a share action for the
 * clicked view and one light-click check, and the dialog's hooks run around it.
 */
package com.prilanor.android.module.group.view.dialog;

import android.view.View;

import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public class GroupShareFansClickListener extends ClickListenerBase {
  public final GroupShareDialog dialog;

  public GroupShareFansClickListener(GroupShareDialog_ViewBinding listener0, GroupShareDialog dialog0) {
    super();
    dialog = dialog0;
  }

  @Override
  public void doClick(View view) {
    ClickCondition[] conditions = new ClickCondition[1];
    ClickGuard guard = new ClickGuard(dialog, view, "", new String[]{}, conditions, new GroupShareFansShareAction(this, "share", view), false);
    // Built after the guard because it needs the guard, then placed in the array the guard was
    // given.
    conditions[0] = new GroupShareFansLightClickCheck(this, "checkLightClick", guard);

    dialog.onPreClick(guard);
    // onPostClick runs only when proceed returns true; onPreClick runs on every click.
    if(guard.proceed(true)){
      dialog.onPostClick(guard);
    }
  }
}
