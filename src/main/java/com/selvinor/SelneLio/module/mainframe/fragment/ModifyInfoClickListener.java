/*
 * Sends a tap on the edit-info view through a ClickGuard that wraps a ForwardModifyInfoTask with
 * login and light-click conditions, calling onPreClick before proceed and onPostClick only after
 * it returns true.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class ModifyInfoClickListener extends ClickListenerBase {
  public final MainMineFragment fragment;

  public ModifyInfoClickListener(MainMineFragment_ViewBinding binding, MainMineFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    ClickCondition[] conditions = new ClickCondition[2];
    // The tapped view goes into the task, so forwardModifyInfo later receives the exact view that
    // was clicked.
    ForwardModifyInfoTask task = new ForwardModifyInfoTask(this, "forwardModifyInfo", view);
    ClickGuard guard = new ClickGuard(fragment, view, "", new String[0], conditions, task, false);
    conditions[0] = new ModifyInfoLoginCondition(this, "checkLoggedIn", guard);
    conditions[1] = new ModifyInfoLightClickCondition(this, "checkLightClick", guard);
    fragment.onPreClick(guard);
    if (!guard.proceed(true)) return;
    fragment.onPostClick(guard);
  }
}
