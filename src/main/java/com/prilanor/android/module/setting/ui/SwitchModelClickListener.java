/*
 * Handles taps on the teenager-mode switch by pairing a ToggleTeenagerModelTask with a
 * checkLightClick condition inside a ClickGuard, then calling the activity's onPreClick and, only
 * when proceed(true) returns true, onPostClick.
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import androidx.annotation.NonNull;

import binding.runtime.ClickAction;
import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public class SwitchModelClickListener extends ClickListenerBase {
  
  public final TeenagersModelActivity activity;
  
  public SwitchModelClickListener(
      @NonNull final TeenagersModelActivity_ViewBinding _binding,
      @NonNull final TeenagersModelActivity target) {
    this.activity = target;
  }
  
  @Override
  public void doClick(View source) {
    ClickAction action = new ToggleTeenagerModelTask(this, "switchModel");
    ClickCondition[] conditions = new ClickCondition[1];
    String[] messages = new String[0];
    ClickGuard clickGuard = new ClickGuard(activity, source, "", messages, conditions, action, false);
    // The condition takes the guard, so the guard is created with an empty one-slot array and the
    // slot is filled here, before onPreClick sees the guard.
    conditions[0] = new TeenagerModelClickCondition(this, "checkLightClick", clickGuard);
    activity.onPreClick(clickGuard);
    if (clickGuard.proceed(true)) activity.onPostClick(clickGuard);
  }
}
