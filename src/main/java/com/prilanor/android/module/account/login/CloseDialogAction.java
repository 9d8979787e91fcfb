/*
 * Turns a close-button click into a MethodExecutor whose invoke2 calls closeDialog on the
 * listener's dialog and returns null.
 */
package com.prilanor.android.module.account.login;

import widget.click.MethodExecutor;

public class CloseDialogAction extends MethodExecutor{
  public final CloseDialogClickListener listener;
  public CloseDialogAction(CloseDialogClickListener listener,String methodName){
    super(methodName);
    this.listener=listener;
  }

  @Override
  public Object invoke2() {
    listener.login.closeDialog();
    return null;
  }
}
