/*
 * Turns a click on the complete pager's back control into a call of its onBack. It creates a
 * BackClickAction and passes it through a conditions check and the invoked guard before that call.
 */
package com.selvinor.SelneLio.module.report.fragment;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

import java.util.Objects;

public class BackClickListener extends DebouncedClickListener {
public final ReportCompletePager pager;
public BackClickListener(ReportCompletePager_ViewBinding source,ReportCompletePager pager) {
this.pager = pager;
}

@Override
public void onSingleClick(View view) {
int executed = 0;
// The conditions array is empty, so the check block falls straight through to the onBack call.
ActionCondition[] conditions = new ActionCondition[0];
MethodExecutor invoker = new BackClickAction(this, "onBack");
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
