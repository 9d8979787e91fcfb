/*
 * Handles a click on the rumor row by building a new RumorClickAction for that view and running it
 * after an empty conditions loop and the invoked guard, so the home pager's onReportClick receives
 * the tapped view.
 */
package com.selvinor.SelneLio.module.report.fragment;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

import java.util.Objects;

public class RumorClickListener extends DebouncedClickListener {
public final ReportHomePager pager;
public RumorClickListener(ReportHomePager_ViewBinding source,ReportHomePager pager) {
this.pager = pager;
}

@Override
public void onSingleClick(View view) {
int executed = 0;
// With an empty array, the check block always falls through to the invoker.
ActionCondition[] conditions = new ActionCondition[0];
MethodExecutor invoker = new RumorClickAction(this, "onReportClick", view);
Objects.requireNonNull(pager);
// every condition has to pass; the target method runs at most once
check: {
if (conditions.length > 0) {
for (ActionCondition condition : conditions) {
if (!condition.check()) {
break check;
}
}
}
if (!invoker.invoked) {
invoker.invoked = true;
invoker.result = invoker.invoke2();
}
executed = 1;
}
if (executed != 0) {
Objects.requireNonNull(pager);
}
}
}
