/*
 * Closes the follow screen on a debounced back tap. A new FollowBackTask is wrapped in a
 * ClickAction with no conditions, and the activity's onPreClick and onPostClick hooks run around
 * it.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.ClickAction;

public class FollowBackClick extends DebouncedClickListener {

	public final FollowActivity activity;

	public FollowBackClick(FollowActivity_ViewBinding binding, FollowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSingleClick(View view) {
		// No conditions: the task runs once and onPostClick follows; onPreClick always runs first.
		ClickAction action = new ClickAction(activity, view, "", null, new ActionCondition[0],
				new FollowBackTask(this, "finishActivity"), false);
		activity.onPreClick(action);
		// onPostClick is skipped whenever execute returns false.
		if (action.execute(true)) {
			activity.onPostClick(action);
		}
	}
}
