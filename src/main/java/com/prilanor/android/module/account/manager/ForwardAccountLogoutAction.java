/*
 * Performs the navigation for the row bound as forwardAccountLogout. invoke2 posts the
 * "my_Cancellation" event through the activity's statisticsAPI with two null arguments, dispatches
 * to AccountCancelActivity, and returns null.
 */
package com.prilanor.android.module.account.manager;

import widget.click.MethodExecutor;

public class ForwardAccountLogoutAction extends MethodExecutor {
  public final ForwardAccountLogoutListener listener;

  public ForwardAccountLogoutAction(ForwardAccountLogoutListener listener, String method) {
    super(method);
    this.listener = listener;
  }

  @Override
  public Object invoke2() {
    AccountManageActivity activity = listener.activity;
    // 数据统计
    activity.statisticsAPI.postEvent("my_Cancellation", null, null);
    // The event is posted first, so if posting throws, this dispatch is never reached.
    activity.dispatchActivity(AccountCancelActivity.class, null);
    return null;
  }
}
