/*
 * Exchange-coin click condition whose require() returns the pager's checkNetwork result for the
 * guard it was created with, the second of that listener's two conditions.
 */
package com.prilanor.android.module.micchat.gifts;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class ExchangeNetworkCheck extends ClickCondition {

  public final ExchangeCoinClickListener listener;

  public final ClickGuard guard;

  public ExchangeNetworkCheck(ExchangeCoinClickListener listener, String tag, ClickGuard guard) {
    super(tag);
    this.listener = listener;
    this.guard = guard;
  }

  @Override
  public boolean require() {
    return listener.pager.checkNetwork(guard);
  }
}
