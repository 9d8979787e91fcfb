/*
 * Turns a WeChat-login click into a MethodExecutor whose invoke2 calls loginWithWechat on the
 * listener's dialog and returns null.
 */
package com.prilanor.android.module.account.login;

import widget.click.MethodExecutor;

public class WechatLoginAction extends MethodExecutor{
  public final WechatLoginClickListener listener;
  public WechatLoginAction(WechatLoginClickListener listener,String methodName){
    super(methodName);
    this.listener=listener;
  }

  @Override
  public Object invoke2() {
    listener.login.loginWithWechat();
    return null;
  }
}
