package com.prilanor.android.module.school.dialog;

import i0.b.e;

public class SchoolPayCloseAction extends e {
  final SchoolPayCloseClickListener listener;

  public SchoolPayCloseAction(SchoolPayCloseClickListener listener, String methodName) {
    super(methodName);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    // Dismisses the dialog directly and returns null.
    listener.dialog.dismiss();
    return null;
  }
}
