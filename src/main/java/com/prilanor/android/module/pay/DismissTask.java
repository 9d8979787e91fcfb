package com.prilanor.android.module.pay;

import widget.click.MethodExecutor;

/**
 * Closes the dialog the listener was built for.
 */
public class DismissTask extends MethodExecutor {
  public final DismissClickListener listener;

  /**
   * Creates a new executor to execute the user-defined method.
   *
   * @param listener the click listener
   * @param name     the method name to execute
   */
  public DismissTask(DismissClickListener listener, String name) {
    super(name);
    this.listener = listener;
  }

  @Override
  public Object invoke() {
    // Goes through the listener so it is the same dialog the click was bound to.
    this.listener.dialog.dismiss();
    return null;
  }
}
