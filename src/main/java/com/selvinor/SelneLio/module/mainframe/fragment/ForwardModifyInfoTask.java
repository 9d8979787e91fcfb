/*
 * Action for the edit-info tap; it keeps the clicked view given at construction and hands it to
 * the fragment's forwardModifyInfo, returning null.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import android.view.View;

import binding.runtime.ClickAction;

public class ForwardModifyInfoTask extends ClickAction {
  public final ModifyInfoClickListener listener;

  public final View view;

  public ForwardModifyInfoTask(ModifyInfoClickListener listener, String pointName, View view) {
    super(pointName);
    this.listener = listener;
    this.view = view;
  }

  @Override
  public Object execute() {
    listener.fragment.forwardModifyInfo(view);
    return null;
  }
}
