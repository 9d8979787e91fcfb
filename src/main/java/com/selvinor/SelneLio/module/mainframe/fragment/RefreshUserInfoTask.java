/*
 * Action for the refresh tap; it passes the view stored at construction to the fragment's
 * refreshUserInfo and returns null, as no value is produced.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import android.view.View;

import binding.runtime.ClickAction;

public class RefreshUserInfoTask extends ClickAction {
  public final RefreshUserInfoClickListener listener;

  public final View view;

  public RefreshUserInfoTask(RefreshUserInfoClickListener listener, String pointName, View view) {
    super(pointName);
    this.listener = listener;
    this.view = view;
  }

  @Override
  public Object execute() {
    listener.fragment.refreshUserInfo(view);
    return null;
  }
}
