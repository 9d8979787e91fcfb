/*
 * Finishes the collect screen on a debounced back tap. It runs a new CollectBackTask through an
 * inline condition loop with no conditions.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class CollectBackClick extends DebouncedClickListener {

	public final CollectActivity activity;

	public CollectBackClick(CollectActivity_ViewBinding binding, CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSingleClick(View view) {
		// The empty array means the labeled block is never left early.
		ActionCondition[] conditions = new ActionCondition[0];
		MethodExecutor executor = new CollectBackTask(this, "onBack");
		// runs the task once, only when every condition passes
		checks:
		{
			for (ActionCondition condition : conditions) {
				if (!condition.check()) {
					break checks;
				}
			}
			if (!executor.invoked) {
				executor.invoked = true;
				// The stored result is null, because CollectBackTask returns nothing.
				executor.result = executor.invoke2();
			}
		}
	}
}
