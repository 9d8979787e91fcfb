/*
 * Handles a click on the share dialog's student row by wrapping a share call for the clicked view
 * in a click guard with a single light-click check, between the dialog's pre- and post-click
 * hooks.
 */
package com.prilanor.android.module.group.view.dialog;

import android.view.View;

import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public class GroupShareStudentClickListener extends ClickListenerBase {
  public final GroupShareDialog dialog;

  /**
   * Only the dialog is kept; the binding argument is not stored.
   */
  public GroupShareStudentClickListener(GroupShareDialog_ViewBinding listener0, GroupShareDialog dialog0
      ) {
    super();
    dialog = dialog0;
  }

  @Override
  public void doClick(View view) {
    ClickCondition[] conditions = new ClickCondition[1];
    ClickGuard guard = new ClickGuard(dialog, view, "", new String[]{}, conditions, new GroupShareStudentShareAction(this, "share", view), false);
    // The check needs the guard reference, so it fills the array slot after the guard is
    // constructed.
    conditions[0] = new GroupShareStudentLightClickCheck(this, "checkLightClick", guard);

    dialog.onPreClick(guard);
    if(guard.proceed(true)){
      dialog.onPostClick(guard);
    }
  }
}
