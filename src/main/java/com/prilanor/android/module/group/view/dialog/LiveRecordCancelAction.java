/*
 * The click action a guard runs for the record dialog's cancel row: it calls the dialog's close
 * method and returns null.
 */
package com.prilanor.android.module.group.view.dialog;

import binding.runtime.ClickAction;

public class LiveRecordCancelAction extends ClickAction {
  public final LiveRecordCancelClickListener listener;

  public LiveRecordCancelAction(LiveRecordCancelClickListener listener0, String name) {
    super(name);
    listener = listener0;
  }

  @Override
  public Object execute() {
    listener.dialog.close();
    return null;
  }
}
