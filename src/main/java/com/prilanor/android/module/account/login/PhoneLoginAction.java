/*
 * Turns a phone-login click into a MethodExecutor whose invoke2 calls loginWithOthers on the
 * listener's dialog and returns null.
 */
package com.prilanor.android.module.account.login;

import widget.click.MethodExecutor;

public class PhoneLoginAction extends MethodExecutor{
  public final PhoneLoginClickListener listener;
  public PhoneLoginAction(PhoneLoginClickListener listener,String methodName){
    super(methodName);
    this.listener=listener;
  }

  @Override
  public Object invoke2() {
    listener.login.loginWithOthers();
    return null;
  }
}
