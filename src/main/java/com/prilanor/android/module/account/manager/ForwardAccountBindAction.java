/*
 * Performs the account-bind navigation. invoke2 asks the listener's activity to dispatch to
 * BindAccountActivity with a null second argument, then returns null, so the caller gets no result
 * to use.
 */
package com.prilanor.android.module.account.manager;

import com.prilanor.android.module.account.sign.ui.BindAccountActivity;

import widget.click.MethodExecutor;

public class ForwardAccountBindAction extends MethodExecutor {
  public final ForwardAccountBindListener listener;

  public ForwardAccountBindAction(ForwardAccountBindListener listener, String method) {
    super(method);
    this.listener = listener;
  }

  @Override
  public Object invoke2() {
    listener.activity.dispatchActivity(BindAccountActivity.class, null);
    return null;
  }
}
