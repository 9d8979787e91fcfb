/*
 * Binds a TeenagerDialog's confirm button: the button is looked up by id as a required view and
 * given an EnsureClickListener that runs the dialog's enSure action.
 */
package com.prilanor.android.module.setting.ui.teenagers;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.setting.R;

import widget.click.ViewBinder2;

public class TeenagerDialog_ViewBinding implements Unbinder {
  @UiThread
  public TeenagerDialog_ViewBinding(final TeenagerDialog target, View source) {
    View view;
    view = ViewBinder2.findRequiredView(source, R.id.btn_ensure, "method 'enSure'");
    view.setOnClickListener(new EnsureClickListener(this, target));
  }

  public void unbind() {
  }
}
