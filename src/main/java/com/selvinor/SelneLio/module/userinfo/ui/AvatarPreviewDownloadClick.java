/*
 * Downloads the previewed avatar on a debounced tap of the download icon. It runs a new
 * AvatarPreviewDownloadTask through an inline condition loop.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class AvatarPreviewDownloadClick extends DebouncedClickListener {

	public final AvatarPreviewActivity activity;

	public AvatarPreviewDownloadClick(AvatarPreviewActivity_ViewBinding binding, AvatarPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSingleClick(View view) {
		// No conditions, so the loop never blocks the task.
		ActionCondition[] conditions = new ActionCondition[0];
		MethodExecutor executor = new AvatarPreviewDownloadTask(this, "downloadAvatar");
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
				// The result is null, because the download task returns nothing.
				executor.result = executor.invoke2();
			}
		}
	}
}
