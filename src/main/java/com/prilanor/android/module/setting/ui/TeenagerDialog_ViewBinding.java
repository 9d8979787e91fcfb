/*
 * Binds the teenager dialog: it finds the btn_ensure view under the given root and attaches an
 * EnsureClickListener that routes its taps to the dialog.
 */
package com.prilanor.android.module.setting.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.setting.R;

import widget.click.ViewFinder;

public class TeenagerDialog_ViewBinding implements Unbinder {
  @UiThread
  public TeenagerDialog_ViewBinding(TeenagerDialog target, View source) {
    View view;
    view = ViewFinder.findView(source, R.id.btn_ensure, "method 'enSure'");
    view.setOnClickListener(new EnsureClickListener(this, target));
  }
}
