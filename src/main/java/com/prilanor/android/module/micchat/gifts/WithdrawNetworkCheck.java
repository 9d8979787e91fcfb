/*
 * Withdraw click condition: require() returns the pager's checkNetwork result for the guard it was
 * constructed with, filling the listener's second slot.
 */
package com.prilanor.android.module.micchat.gifts;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class WithdrawNetworkCheck extends ClickCondition {

  public final WithdrawClickListener listener;

  public final ClickGuard guard;

  public WithdrawNetworkCheck(WithdrawClickListener listener, String tag, ClickGuard guard) {
    super(tag);
    this.listener = listener;
    this.guard = guard;
  }

  @Override
  public boolean require() {
    return listener.pager.checkNetwork(guard);
  }
}
