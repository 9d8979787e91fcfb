/*
 * Toggles terms agreement on each tap by running ToggleAgreeTask inline rather than through a
 * ClickGuard, then calls the activity's onPreloadHook.
 */
package com.prilanor.android.module.account.sign.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class RegisterTermsClickListener extends DebouncedClickListener {

	final UserRegisterActivity activity;
	public RegisterTermsClickListener(UserRegisterActivity_ViewBinding target, UserRegisterActivity host) {
		this.activity = host;
	}

	@Override
	public void onSingleClick(View v) {
		boolean executed = false;
		ActionCondition[] conditions = new ActionCondition[0];
		MethodExecutor task = new ToggleAgreeTask(this, "clickTerms");
		checks:
		{
			// The array holds no conditions, so the loop never runs and the labeled block is never
			// left early. Executed is therefore true after every tap, and onPreloadHook always
			// runs.
			if (conditions.length > 0) {
				for (ActionCondition condition : conditions) {
					if (!condition.check()) {
						break checks;
					}
				}
			}
			// The task runs at most once and keeps its result
			if (!task.invoked) {
				task.invoked = true;
				task.result = task.invoke();
			}
			executed = true;
		}
		if (executed) {
			activity.onPreloadHook();
		}
	}
}
