package com.prilanor.android.module.micchat.gifts;

import com.prilanor.android.module.widget.CommonAlertDialog;

import binding.runtime.ClickAction;


public class ExchangeCoinTask extends ClickAction {
  public final ExchangeCoinClickListener listener;

  public ExchangeCoinTask(ExchangeCoinClickListener listener, String tag) {
    super(tag);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    // The pager shows the exchange dialog (diamonds to coins at the current rate).
    listener.pager.onClickExchange();
    return null;
  }
}
