/*
 * Turns a terms click into a MethodExecutor whose invoke2 calls clickTerms on the dialog held by
 * its listener and returns null.
 */
package com.prilanor.android.module.account.login;

import widget.click.MethodExecutor;

public class ClickTermsAction extends MethodExecutor{
  public final ClickTermsListener listener;
  public ClickTermsAction(ClickTermsListener listener,String methodName){
    super(methodName);
    this.listener=listener;
  }

  @Override
  public Object invoke2() {
    listener.login.clickTerms();
    return null;
  }
}
