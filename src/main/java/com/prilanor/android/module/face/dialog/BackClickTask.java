/*
 * Runs the back action: dismisses the dialog, then posts afterMix_save_close with a null payload,
 * the same event the dialog posts from onCancel.
 */
package com.prilanor.android.module.face.dialog;

import widget.click.MethodExecutor;

public class BackClickTask extends MethodExecutor {
  private final BackClickListener clickListener;

  public BackClickTask(BackClickListener clickListener, String source) {
    super(source);
    this.clickListener = clickListener;
  }

  @Override
  public Object invoke() {
    FaceSaveSuccessDialog target = clickListener.dialog;
    target.dismiss();
    target.postEvent("afterMix_save_close", null);
    return null;
  }
}
