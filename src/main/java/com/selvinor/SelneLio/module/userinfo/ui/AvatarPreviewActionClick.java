/*
 * Handles a debounced tap on the avatar action view. Each tap wraps a new AvatarPreviewActionTask
 * in a ClickAction, guards it with one AvatarPreviewLightCheck, and executes it.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class AvatarPreviewActionClick extends DebouncedClickListener {

	public final AvatarPreviewActivity activity;

	/**
	 * The binding argument is not kept. Only the activity is stored, and the task and condition
	 * reach it through this listener.
	 */
	public AvatarPreviewActionClick(AvatarPreviewActivity_ViewBinding binding, AvatarPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSingleClick(View view) {
		ActionCondition[] conditions = new ActionCondition[1];
		AvatarPreviewActionTask task = new AvatarPreviewActionTask(this, "onAvatarAction");
		ClickAction action = new ClickAction(activity, view, "", new String[0], conditions, task, false);
		// the condition needs the action it guards, so it is set after creation
		conditions[0] = new AvatarPreviewLightCheck(this, "checkLightClick", action);
		action.execute(true);
	}
}
