/*
 * Close step for the pay dialog: when the close listener's guard runs it, it dismisses the dialog
 * and returns null as its result.
 */
package com.prilanor.android.module.school.dialog;

import binding.runtime.ClickAction;

public class SchoolPayCloseAction extends ClickAction {
  final SchoolPayCloseClickListener listener;

  public SchoolPayCloseAction(SchoolPayCloseClickListener listener, String methodName) {
    super(methodName);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    listener.dialog.dismiss();
    return null;
  }
}
