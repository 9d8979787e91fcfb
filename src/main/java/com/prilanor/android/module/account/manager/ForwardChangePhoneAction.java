/*
 * Performs the change-phone navigation. invoke2 asks the listener's activity to dispatch to
 * ChangeMobileActivity with a null second argument, then returns null, so the caller gets no
 * result.
 */
package com.prilanor.android.module.account.manager;

import com.prilanor.android.module.account.sign.ui.ChangeMobileActivity;

import widget.click.MethodExecutor;

public class ForwardChangePhoneAction extends MethodExecutor {
  public final ForwardChangePhoneListener listener;

  public ForwardChangePhoneAction(ForwardChangePhoneListener listener, String method) {
    super(method);
    this.listener = listener;
  }

  @Override
  public Object invoke2() {
    listener.activity.dispatchActivity(ChangeMobileActivity.class, null);
    return null;
  }
}
