/*
 * Sends a tap on the user-number view through a ClickGuard that wraps a CopyUserNoTask with login
 * and light-click conditions, bracketed by the fragment's onPreClick and onPostClick hooks.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class CopyUserNoClickListener extends ClickListenerBase {
  public final MainMineFragment fragment;

  public CopyUserNoClickListener(MainMineFragment_ViewBinding binding, MainMineFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The array is sized for exactly the two conditions set below, and both slots are filled
    // before any hook or proceed runs.
    ClickCondition[] conditions = new ClickCondition[2];
    CopyUserNoTask task = new CopyUserNoTask(this, "copyUserNo");
    ClickGuard guard = new ClickGuard(fragment, view, "", new String[0], conditions, task, false);
    conditions[0] = new CopyUserNoLoginCondition(this, "checkLoggedIn", guard);
    conditions[1] = new CopyUserNoLightClickCondition(this, "checkLightClick", guard);
    fragment.onPreClick(guard);
    if (!guard.proceed(true)) return;
    fragment.onPostClick(guard);
  }
}
