/*
 * Attaches a separate click listener to each of eight report-category rows in the home pager. All
 * eight listeners end in the same onReportClick, and the tapped row view is the only input that
 * differs between them. Each listener receives this binding and the target pager, but it keeps
 * only the pager.
 */
package com.selvinor.SelneLio.module.report.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.common.R;

import widget.click.ViewBinder2;

public final class ReportHomePager_ViewBinding implements Unbinder {
@UiThread
public ReportHomePager_ViewBinding(ReportHomePager target, View source) {
// One local variable is reused for every row, so each setOnClickListener call has to follow its
// own findView before the variable is reassigned.
View view;
view = ViewBinder2.findView(source, R.id.rlReportPorn, "method 'onReportClick'");
view.setOnClickListener(new PornClickListener(this, target));
view = ViewBinder2.findView(source, R.id.rlReportPolitically, "method 'onReportClick'");
view.setOnClickListener(new PoliticallyClickListener(this, target));
view = ViewBinder2.findView(source, R.id.rlReportAd, "method 'onReportClick'");
view.setOnClickListener(new AdClickListener(this, target));
view = ViewBinder2.findView(source, R.id.rlReportEmbezzle, "method 'onReportClick'");
view.setOnClickListener(new EmbezzleClickListener(this, target));
view = ViewBinder2.findView(source, R.id.rlReportRumor, "method 'onReportClick'");
view.setOnClickListener(new RumorClickListener(this, target));
view = ViewBinder2.findView(source, R.id.rlReportAbuse, "method 'onReportClick'");
view.setOnClickListener(new AbuseClickListener(this, target));
view = ViewBinder2.findView(source, R.id.rlReportBilk, "method 'onReportClick'");
view.setOnClickListener(new BilkClickListener(this, target));
view = ViewBinder2.findView(source, R.id.rlReportOther, "method 'onReportClick'");
view.setOnClickListener(new OtherClickListener(this, target));
}

/**
 * unbind has nothing to clear, because the constructor stores no view or listener in fields.
 */
@Override
public void unbind() {
}
}
