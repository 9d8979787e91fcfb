/*
 * Performs the set-password navigation. invoke2 asks the listener's activity to dispatch to
 * SetPasswordVerifyActivity with a null second argument, then returns null, so the caller gets no
 * result to use.
 */
package com.prilanor.android.module.account.manager;

import com.prilanor.android.module.account.sign.ui.SetPasswordVerifyActivity;

import widget.click.MethodExecutor;

public class ForwardSetPasswordAction extends MethodExecutor {
  public final ForwardSetPasswordListener listener;

  public ForwardSetPasswordAction(ForwardSetPasswordListener listener, String method) {
    super(method);
    this.listener = listener;
  }

  @Override
  public Object invoke2() {
    listener.activity.dispatchActivity(SetPasswordVerifyActivity.class, null);
    return null;
  }
}
