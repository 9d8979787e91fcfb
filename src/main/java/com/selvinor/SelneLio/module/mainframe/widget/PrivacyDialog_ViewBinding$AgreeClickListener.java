/*
 * Turns a click on the agree button into a ClickAction that wraps an AgreeTask tagged clickAgree,
 * with no conditions and no ids, and lets the dialog hook in before and after the action runs.
 */
package com.selvinor.SelneLio.module.mainframe.widget;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class PrivacyDialog_ViewBinding$AgreeClickListener extends DebouncedClickListener {

	public final PrivacyDialog dialog;

	public PrivacyDialog_ViewBinding$AgreeClickListener(PrivacyDialog_ViewBinding binding, PrivacyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSingleClick(View v) {
		ActionCondition[] conditions = {};
		PrivacyDialog_ViewBinding$AgreeClickListener$AgreeTask agreeTask = new PrivacyDialog_ViewBinding$AgreeClickListener$AgreeTask(this, "clickAgree");
		String[] ids = {};
		ClickAction action = new ClickAction(dialog, v, "", ids, conditions, agreeTask, false);
		dialog.onPreClick(action);
		// onPostClick runs only when execute reports true.
		if (action.execute(true)) {
			dialog.onPostClick(action);
		}
	}
}
