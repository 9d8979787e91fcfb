/*
 * Turns a sign-up click into a MethodExecutor whose invoke2 calls signup on the listener's dialog
 * and returns null.
 */
package com.prilanor.android.module.account.login;

import widget.click.MethodExecutor;

public class SignupAction extends MethodExecutor{
  public final SignupClickListener listener;
  public SignupAction(SignupClickListener listener,String methodName){
    super(methodName);
    this.listener=listener;
  }

  @Override
  public Object invoke2() {
    listener.login.signup();
    return null;
  }
}
