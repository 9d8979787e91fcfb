/*
 * Routes the commit button through a ClickAction instead of an inline loop. The action holds the
 * pager, the view, one condition and a CommitReportAction, and execute(true) decides whether
 * onCommitReport runs.
 */
package com.selvinor.SelneLio.module.report.fragment;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

import java.util.Objects;

public class CommitClickListener extends DebouncedClickListener {
public final ReportContentPager pager;
public CommitClickListener(ReportContentPager_ViewBinding source,ReportContentPager pager) {
this.pager = pager;
}

@Override
public void onSingleClick(View view) {
// One slot, filled only after the ClickAction has been built.
ActionCondition[] conditions = new ActionCondition[1];
CommitReportAction invoker = new CommitReportAction(this, "onCommitReport");
String[] args = new String[0];
ReportContentPager target = pager;
ClickAction action = new ClickAction(target, view, "", args, conditions, invoker, false);
// the light-click check needs the action it guards
conditions[0] = new CommitClickCondition(this, "checkLightClick", action);
Objects.requireNonNull(target);
// The boolean that execute returns decides whether the pager is checked for null a second time.
if (action.execute(true)) {
Objects.requireNonNull(pager);
}
}
}
