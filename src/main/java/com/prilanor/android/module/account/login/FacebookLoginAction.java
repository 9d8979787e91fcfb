/*
 * Turns a Facebook-login click into a MethodExecutor whose invoke2 calls loginFaceBook on the
 * listener's dialog and returns null.
 */
package com.prilanor.android.module.account.login;

import widget.click.MethodExecutor;

public class FacebookLoginAction extends MethodExecutor{
  public final FacebookLoginClickListener listener;
  public FacebookLoginAction(FacebookLoginClickListener listener,String methodName){
    super(methodName);
    this.listener=listener;
  }

  @Override
  public Object invoke2() {
    listener.login.loginFaceBook();
    return null;
  }
}
