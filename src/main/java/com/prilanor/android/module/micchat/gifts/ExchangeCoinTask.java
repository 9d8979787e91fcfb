package com.prilanor.android.module.micchat.gifts;

import com.prilanor.android.module.widget.CommonAlertDialog;

import i0.b.e;

import app.base.core.micchat.gifts.callback.ExchangeConfirmListener;

public class ExchangeCoinTask extends e {
  public final ExchangeCoinClickListener listener;

  public ExchangeCoinTask(ExchangeCoinClickListener listener, String tag) {
    super(tag);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    MicReceivedGiftsPager pager = listener.pager;
    // Both values must be non-null; otherwise no dialog appears and the user only sees a toast.
    if (pager.giftsInfo != null && pager.exchangeInfo != null) {
      // Ask the user to confirm the exchange before it is posted
      CommonAlertDialog dialog = CommonAlertDialog.createTitled(pager,
          "\u4f60\u662f\u5426\u8981\u5c06" + pager.exchangeBeans + "\u8c46\u8c46\uff0c\u5151\u6362\u4e3a"
              + pager.exchangeCoins + "\u91d1\u5e01",
          "\u786e\u8ba4\u5151\u6362", "\u6211\u518d\u60f3\u60f3");
      // Confirming is handled by a listener built from the pager, so this task only shows the
      // prompt.
      dialog.actionListener = new ExchangeConfirmListener(pager);
      dialog.show();
    } else {
      pager.showToast("\u6570\u636e\u5f02\u5e38\uff0c\u5151\u6362\u5931\u8d25");
    }
    // Always null, whichever branch ran.
    return null;
  }
}
