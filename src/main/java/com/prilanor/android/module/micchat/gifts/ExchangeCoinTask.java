package com.prilanor.android.module.micchat.gifts;

import com.prilanor.android.module.widget.CommonAlertDialog;

import i0.b.e;


public class ExchangeCoinTask extends e {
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
