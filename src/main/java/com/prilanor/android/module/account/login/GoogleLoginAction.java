/*
 * Turns a Google-login click into a MethodExecutor whose invoke2 calls loginGoogle on the
 * listener's dialog and returns null.
 */
package com.prilanor.android.module.account.login;

import widget.click.MethodExecutor;

public class GoogleLoginAction extends MethodExecutor{
  public final GoogleLoginClickListener listener;
  public GoogleLoginAction(GoogleLoginClickListener listener,String methodName){
    super(methodName);
    this.listener=listener;
  }

  @Override
  public Object invoke2() {
    listener.login.loginGoogle();
    return null;
  }
}
