/*
 * Handles clicks on the Google login view. It wraps a GoogleLoginAction in a ClickAction tied to
 * the dialog, calls onPreClick, executes the action, and then calls onPostClick.
 */
package com.prilanor.android.module.account.login;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class GoogleLoginClickListener extends DebouncedClickListener {
  public final DialogLogin login;
  public GoogleLoginClickListener(DialogLogin_ViewBinding vb,DialogLogin dialogLogin) {
    this.login=dialogLogin;
  }

  // Runs the click through the dialog's pre/post click hooks
  @Override
  public void onSingleClick(View v) {
    ClickAction clickAction = new ClickAction(login, v, "", new String[]{},new ActionCondition[]{}, new GoogleLoginAction(this,"loginGoogle"),false);
    login.onPreClick(clickAction);
    // When execute(true) returns false, onPostClick is not called.
    if(clickAction.execute(true)){
      login.onPostClick(clickAction);
    }
  }
}
