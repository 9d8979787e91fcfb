/*
 * Sends a tap on the concern-count view through a ClickGuard that wraps a ForwardConcernListTask
 * with a login condition and a light-click condition, with the fragment's pre-click and post-click
 * hooks around the guard's proceed call.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class ConcernListClickListener extends ClickListenerBase {
  public final MainMineFragment fragment;

  public ConcernListClickListener(MainMineFragment_ViewBinding binding, MainMineFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    ClickCondition[] conditions = new ClickCondition[2];
    ForwardConcernListTask task = new ForwardConcernListTask(this, "forwardConcernList");
    ClickGuard guard = new ClickGuard(fragment, view, "", new String[0], conditions, task, false);
    conditions[0] = new ConcernListLoginCondition(this, "checkLoggedIn", guard);
    conditions[1] = new ConcernListLightClickCondition(this, "checkLightClick", guard);
    fragment.onPreClick(guard);
    // A false result from proceed ends the method, so onPostClick runs only when proceed returns
    // true.
    if (!guard.proceed(true)) return;
    fragment.onPostClick(guard);
  }
}
