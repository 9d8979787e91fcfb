package com.prilanor.android.module.face.dialog;

import com.prilanor.android.module.face.DpFaceActivity;

import widget.click.MethodExecutor;

import app.face.activity.ShareDialogListener;

public class BackHomeTask extends MethodExecutor {
  private final BackHomeClickListener clickListener;

  public BackHomeTask(BackHomeClickListener clickListener, String source) {
    super(source);
    this.clickListener = clickListener;
  }

  /**
   * The activity (and its commonApi) come from the listener. With no listener there is no navigation, and
   * the dialog still closes.
   */
  @Override
  public Object invoke() {
    FaceSaveSuccessDialog target = clickListener.dialog;
    if(target.listener != null) {
      DpFaceActivity activity = ((ShareDialogListener) target.listener).activity;
      activity.commonApi.forwardUri(activity, "selnelio://selnelio.cc/action/create");
    }
    target.dismiss();
    return null;
  }
}
