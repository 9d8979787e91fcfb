package com.prilanor.android.module.live.room.dialog;

import i0.b.e;

public class DismissTask extends e {

  public final CloseClickListener listener;

  public DismissTask(CloseClickListener l, String methodName) {
    super(methodName);
    listener = l;
  }

  @Override
  public Object execute() {
    // Only dismisses the dialog; the null return carries no result.
    listener.online.dismiss();
    return null;
  }
}
