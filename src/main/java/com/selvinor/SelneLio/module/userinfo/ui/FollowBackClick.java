package com.selvinor.SelneLio.module.userinfo.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class FollowBackClick extends DebouncedClickListener {

	public final FollowActivity activity;

	public FollowBackClick(FollowActivity_ViewBinding binding, FollowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSingleClick(View view) {
		boolean passed = false;
		ActionCondition[] conditions = new ActionCondition[0];
		MethodExecutor executor = new FollowBackTask(this, "finishActivity");
		// onPreClick always runs first, before any condition is checked.
		activity.onPreClick();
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
				executor.result = executor.invoke2();
			}
			// This is reached whenever no condition failed, even if the task was skipped, so
			// onPostClick still runs.
			passed = true;
		}
		if (passed) {
			activity.onPostClick();
		}
	}
}
