/*
 * Wires the options dialog's reload, share and cancel rows to debounced listeners, each running
 * its own click task against the target dialog.
 */
package com.prilanor.android.module.webview.widget;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.webview.R;

import widget.click.ViewBinder2;

public class DialogWebOptions_ViewBinding implements Unbinder {
  @UiThread
  public DialogWebOptions_ViewBinding(final DialogWebOptions target, View source) {
    ViewBinder2.findRequiredView(source, R.id.tv_option_reload, "method 'reload'").setOnClickListener(new ReloadClickListener(this, target));
    ViewBinder2.findRequiredView(source, R.id.tv_option_share, "method 'share'").setOnClickListener(new ShareClickListener(this, target));
    // The string passed with each id names the bound method, and each listener gives its task that
    // same name.
    ViewBinder2.findRequiredView(source, R.id.tv_option_cancel, "method 'canceled'").setOnClickListener(new CancelClickListener(this, target));
  }
}
