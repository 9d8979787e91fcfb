/*
 * Performs the modify-password navigation. invoke2 asks the listener's activity to dispatch to
 * ModifyPwVerifyActivity with a null second argument, then returns null, so the caller gets no
 * result to use.
 */
package com.prilanor.android.module.account.manager;

import com.prilanor.android.module.account.sign.ui.ModifyPwVerifyActivity;

import widget.click.MethodExecutor;

public class ForwardModifyPasswordAction extends MethodExecutor {
  public final ForwardModifyPasswordListener listener;

  public ForwardModifyPasswordAction(ForwardModifyPasswordListener listener, String method) {
    super(method);
    this.listener = listener;
  }

  @Override
  public Object invoke2() {
    listener.activity.dispatchActivity(ModifyPwVerifyActivity.class, null);
    return null;
  }
}
