/*
 * Handles taps on the private-message privacy row by pairing a PrivacyMessageOptionsTask with a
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

public class PrivacyMessageClickListener extends ClickListenerBase {
  
  public final PrivacySettingActivity activity;
  
  public PrivacyMessageClickListener(
      @NonNull final PrivacySettingActivity_ViewBinding _binding,
      @NonNull final PrivacySettingActivity target) {
    this.activity = target;
  }
  
  @Override
  public void doClick(View source) {
    ClickAction action = new PrivacyMessageOptionsTask(this, "clickPrivacyMessage");
    ClickCondition[] conditions = new ClickCondition[1];
    String[] messages = new String[0];
    ClickGuard clickGuard = new ClickGuard(activity, source, "", messages, conditions, action, false);
    // The condition needs the guard as an argument, so the guard is built first with an empty
    // one-slot array whose slot is filled here, before onPreClick.
    conditions[0] = new PrivacyMessageClickCondition(this, "checkLightClick", clickGuard);
    activity.onPreClick(clickGuard);
    if (clickGuard.proceed(true)) activity.onPostClick(clickGuard);
  }
}
