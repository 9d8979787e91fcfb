/*
 * Sends a tap on the refresh view through a ClickGuard that wraps a RefreshUserInfoTask with login
 * and light-click conditions, with the fragment's onPreClick before the guard and onPostClick
 * after it.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class RefreshUserInfoClickListener extends ClickListenerBase {
  public final MainMineFragment fragment;

  public RefreshUserInfoClickListener(MainMineFragment_ViewBinding binding, MainMineFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    ClickCondition[] conditions = new ClickCondition[2];
    // The view is stored in the task because refreshUserInfo takes the tapped view as its
    // argument.
    RefreshUserInfoTask task = new RefreshUserInfoTask(this, "refreshUserInfo", view);
    ClickGuard guard = new ClickGuard(fragment, view, "", new String[0], conditions, task, false);
    conditions[0] = new RefreshLoginCondition(this, "checkLoggedIn", guard);
    conditions[1] = new RefreshLightClickCondition(this, "checkLightClick", guard);
    fragment.onPreClick(guard);
    if (!guard.proceed(true)) return;
    fragment.onPostClick(guard);
  }
}
