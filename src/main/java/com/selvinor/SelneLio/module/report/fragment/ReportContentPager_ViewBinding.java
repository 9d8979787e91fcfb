/*
 * Wires the content pager's commit view to a CommitClickListener when the binding is built.
 * Nothing is stored as a field, and unbind is empty.
 */
package com.selvinor.SelneLio.module.report.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.common.R;

import widget.click.ViewBinder2;

public final class ReportContentPager_ViewBinding implements Unbinder {
@UiThread
public ReportContentPager_ViewBinding(ReportContentPager target, View source) {
View view;
// The description string names the bound method, onCommitReport, which the listener's action
// calls.
view = ViewBinder2.findView(source, R.id.tvCommit, "method 'onCommitReport'");
view.setOnClickListener(new CommitClickListener(this, target));
}

@Override
public void unbind() {
}
}
