/*
 * Handles a click on the share dialog's wechat row: the click guard pairs a share action for the
 * clicked view with one light-click check, and the dialog's hooks wrap the call to proceed.
 */
package com.prilanor.android.module.group.view.dialog;

import android.view.View;

import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public class GroupShareWechatClickListener extends ClickListenerBase {
  public final GroupShareDialog dialog;

  public GroupShareWechatClickListener(GroupShareDialog_ViewBinding listener0, GroupShareDialog dialog0) {
    super();
    dialog = dialog0;
  }

  @Override
  public void doClick(View view) {
    ClickCondition[] conditions = new ClickCondition[1];
    ClickGuard guard = new ClickGuard(dialog, view, "", new String[]{}, conditions, new GroupShareWechatShareAction(this, "share", view), false);
    // Created after the guard because it takes the guard as an argument, then stored in the array
    // passed to the guard.
    conditions[0] = new GroupShareWechatLightClickCheck(this, "checkLightClick", guard);

    dialog.onPreClick(guard);
    // The post-click hook runs only if proceed returns true.
    if(guard.proceed(true)){
      dialog.onPostClick(guard);
    }
  }
}
