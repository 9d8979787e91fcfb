/*
 * Wires the complete pager's back view to a BackClickListener when the binding is built. The
 * binding keeps no fields, and unbind is empty.
 */
package com.selvinor.SelneLio.module.report.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.common.R;

import widget.click.ViewBinder2;

public final class ReportCompletePager_ViewBinding implements Unbinder {
@UiThread
public ReportCompletePager_ViewBinding(ReportCompletePager target, View source) {
View view;
// The string passed to findView names the method this view is bound to, onBack.
view = ViewBinder2.findView(source, R.id.tvBack, "method 'onBack'");
view.setOnClickListener(new BackClickListener(this, target));
}

@Override
public void unbind() {
}
}
