/*
 * Binds the privacy settings screen: it finds the rlPrivacyMessage view under the given root and
 * attaches a PrivacyMessageClickListener that routes its taps to the activity.
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.setting.R;

import widget.click.ViewFinder;

public final class PrivacySettingActivity_ViewBinding implements Unbinder {
  @UiThread
  public PrivacySettingActivity_ViewBinding(PrivacySettingActivity target, View source) {
    View view;
    view = ViewFinder.findView(source, R.id.rlPrivacyMessage, "method 'clickPrivacyMessage'");
    view.setOnClickListener(new PrivacyMessageClickListener(this, target));
  }
}
