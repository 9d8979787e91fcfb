package com.prilanor.android.module.school.dialog;

import app.coroutine.CoroutineLauncher;

import com.prilanor.android.utils.ViewUtils;

import binding.runtime.ClickAction;

public class SchoolPayBuyAction extends ClickAction {
  final SchoolPayBuyClickListener listener;

  public SchoolPayBuyAction(SchoolPayBuyClickListener listener, String methodName) {
    super(methodName);
    this.listener = listener;
  }

  @Override
  public Object execute() {
    // The dialog shows the loading, joins the school with its coins and closes on success.
    listener.dialog.startBuy();
    return null;
  }
}
