package com.prilanor.android.module.school.dialog;

import app.coroutine.CoroutineLauncher;
import app.base.common.kits.statistics.event.ComponentTracker;

import com.prilanor.android.utils.ViewUtils;

import i0.b.e;

public class SchoolPayBuyAction extends e {
  final SchoolPayBuyClickListener listener;

  public SchoolPayBuyAction(SchoolPayBuyClickListener listener, String methodName) {
    super(methodName);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    SchoolPayDialog dialog = listener.dialog;
    // Tracking is recorded before the loading view shows and before the purchase coroutine
    // launches.
    ComponentTracker.INSTANCE.track(dialog.getComponent(), dialog.course, true);
    // The same runnable goes to both the coroutine body and the completion callback.
    Runnable runnable = ViewUtils.showLoading(dialog.getComponent(), 0, null, 3);
    ViewUtils.onCompletion(CoroutineLauncher.launch(dialog.getComponent(), null, null, new SchoolPayDialog$buy$1(dialog, runnable, null), 3),
        new SchoolPayDialog$buy$2(dialog, runnable));
    // The return value is always null.
    return null;
  }
}
