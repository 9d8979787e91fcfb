/*
 * Closes the avatar preview when the avatar image itself is tapped. It runs a new
 * AvatarPreviewImageTask through an inline condition loop.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class AvatarPreviewImageClick extends DebouncedClickListener {

	public final AvatarPreviewActivity activity;

	public AvatarPreviewImageClick(AvatarPreviewActivity_ViewBinding binding, AvatarPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSingleClick(View view) {
		ActionCondition[] conditions = new ActionCondition[0];
		// Named onBack, matching the binding's description for this view, because tapping the
		// image also finishes the screen.
		MethodExecutor executor = new AvatarPreviewImageTask(this, "onBack");
		// runs the task once, only when every condition passes
		checks:
		{
			// The array is empty, so this loop never exits early.
			for (ActionCondition condition : conditions) {
				if (!condition.check()) {
					break checks;
				}
			}
			if (!executor.invoked) {
				executor.invoked = true;
				executor.result = executor.invoke2();
			}
		}
	}
}
