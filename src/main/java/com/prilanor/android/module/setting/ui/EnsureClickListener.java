/*
 * Handles a tap on the teenager dialog's confirm button: it wraps an EnsureClickTask in a
 * ClickGuard with no conditions and no messages, calls the dialog's onPreClick, and calls
 * onPostClick only when proceed(true) returns true.
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.prilanor.android.module.base.mvp.LocalMVPDialogBase;

import binding.runtime.ClickAction;
import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public class EnsureClickListener extends ClickListenerBase {
  
  public final TeenagerDialog dialog;
  
  public EnsureClickListener(
      @NonNull final TeenagerDialog_ViewBinding _binding,
      @NonNull final TeenagerDialog target) {
    this.dialog = target;
  }
  
  @Override
  public void doClick(View source) {
    ClickAction action = new EnsureClickTask(this, "enSure");
    ClickCondition[] conditions = new ClickCondition[0];
    String[] messages = new String[0];
    LocalMVPDialogBase target = dialog;
    ClickGuard clickGuard = new ClickGuard(target, source, "", messages, conditions, action, false);
    target.onPreClick(clickGuard);
    // The empty condition array means no check of this class's own can stop the tap.
    if (clickGuard.proceed(true)) dialog.onPostClick(clickGuard);
  }
}
