/*
 * The close button's action: when executed, it dismisses the dialog held by the listener and
 * returns no value.
 */
package com.prilanor.android.module.live.room.dialog;

import binding.runtime.ClickAction;

public class DismissTask extends ClickAction {

  public final CloseClickListener listener;

  public DismissTask(CloseClickListener l, String methodName) {
    super(methodName);
    listener = l;
  }

  @Override
  public Object execute() {
    listener.online.dismiss();
    return null;
  }
}
