/*
 * Handles clicks on the dialog's share view: each click wraps a ShareFriendsTask, which passes the
 * dialog's onShareFriends call through PermissionAspect instead of calling it directly.
 */
package com.prilanor.android.module.pay;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ShareClickListener extends DebouncedClickListener {
  public final VipPaySucceedDialog dialog;

  public ShareClickListener(VipPaySucceedDialog_ViewBinding UiBinder, VipPaySucceedDialog target) {
    this.dialog = target;
  }

  @Override
  public void onSingleClick(View v) {
    // The empty string and empty arrays give the action no named arguments and no conditions to
    // check.
    ClickAction action = new ClickAction(dialog, v, "", new String[]{},
        new ActionCondition[]{},
        new ShareFriendsTask(this, "onShareFriends"),
        false);
    dialog.onPreClick(action);
    if(action.execute(true)) {
      dialog.onPostClick(action);
    }
  }
}
