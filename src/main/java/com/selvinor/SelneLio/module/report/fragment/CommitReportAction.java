/*
 * Commits the report once the click is allowed. Without a network connection it shows the
 * lack-of-network toast; otherwise it reads the pager's entity and, if one is present, shows a
 * forced loader and submits it.
 */
package com.selvinor.SelneLio.module.report.fragment;

import com.prilanor.android.module.common.R;
import com.selvinor.SelneLio.module.report.ReportEntity;

import app.util.AppUtils;

import widget.click.MethodExecutor;

public class CommitReportAction extends MethodExecutor {

public final CommitClickListener listener;

public CommitReportAction(CommitClickListener listener, String s) {
super(s);
this.listener = listener;
}

@Override
public Object invoke2() {
ReportContentPager pager = listener.pager;
if (!AppUtils.isNetworkConnected(pager.getTheActivity())) {
pager.showToast(pager.getString(R.string.report_lack_network));
} else {
ReportEntity entity = pager.getEntity();
// A null entity ends the click with no toast and no loader shown.
if (entity != null) {
pager.showForceLoading(null);
pager.commitReport(entity);
}
}
return null;
}


}
