/*
 * Handles clicks on the close button. It wraps a CloseDialogAction in a ClickAction tied to the
 * dialog, calls onPreClick, executes the action, and then calls onPostClick.
 */
package com.prilanor.android.module.account.login;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class CloseDialogClickListener extends DebouncedClickListener {
  public final DialogLogin login;
  public CloseDialogClickListener(DialogLogin_ViewBinding vb,DialogLogin dialogLogin) {
    this.login=dialogLogin;
  }

  // Runs the click through the dialog's pre/post click hooks
  @Override
  public void onSingleClick(View v) {
    ClickAction clickAction = new ClickAction(login, v, "", new String[]{},new ActionCondition[]{}, new CloseDialogAction(this,"closeDialog"),false);
    login.onPreClick(clickAction);
    // When execute(true) returns false, onPostClick is skipped.
    if(clickAction.execute(true)){
      login.onPostClick(clickAction);
    }
  }
}
