/*
 * The click action a guard runs for the wechat row: it hands the clicked view to the dialog's
 * share method and returns null.
 */
package com.prilanor.android.module.group.view.dialog;

import android.view.View;

import binding.runtime.ClickAction;

public class GroupShareWechatShareAction extends ClickAction {
  public final GroupShareWechatClickListener listener;

  public final View view;

  public GroupShareWechatShareAction(GroupShareWechatClickListener listener0, String name, View clickedView) {
    super(name);
    listener = listener0;
    view = clickedView;
  }

  @Override
  public Object execute() {
    listener.dialog.share(view);
    return null;
  }
}
