/*
 * Closes the avatar preview on a debounced back tap. It runs a new AvatarPreviewBackTask through
 * an inline condition loop.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class AvatarPreviewBackClick extends DebouncedClickListener {

	public final AvatarPreviewActivity activity;

	public AvatarPreviewBackClick(AvatarPreviewActivity_ViewBinding binding, AvatarPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSingleClick(View view) {
		// With an empty array the loop never breaks, so reaching the invoked check depends only on
		// the executor's flag.
		ActionCondition[] conditions = new ActionCondition[0];
		MethodExecutor executor = new AvatarPreviewBackTask(this, "onBack");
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
				// The stored result is null, because AvatarPreviewBackTask returns nothing.
				executor.result = executor.invoke2();
			}
		}
	}
}
