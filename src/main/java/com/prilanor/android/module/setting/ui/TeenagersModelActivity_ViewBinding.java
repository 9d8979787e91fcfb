/*
 * Binds the teenagers model screen: it finds the tvSwitch view under the given root and attaches a
 * SwitchModelClickListener that routes its taps to the activity.
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.setting.R;

import widget.click.ViewFinder;

public final class TeenagersModelActivity_ViewBinding implements Unbinder {
  @UiThread
  public TeenagersModelActivity_ViewBinding(TeenagersModelActivity target, View source) {
    View view;
    view = ViewFinder.findView(source, R.id.tvSwitch, "method 'switchModel'");
    view.setOnClickListener(new SwitchModelClickListener(this, target));
  }
}
