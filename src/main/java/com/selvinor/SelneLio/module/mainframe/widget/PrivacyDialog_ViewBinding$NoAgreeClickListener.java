/*
 * Turns a click on the decline button into a ClickAction around a NoAgreeTask tagged clickNoAgree,
 * with empty condition and id arrays, and lets the dialog observe the action before and after it
 * runs.
 */
package com.selvinor.SelneLio.module.mainframe.widget;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class PrivacyDialog_ViewBinding$NoAgreeClickListener extends DebouncedClickListener {

	public final PrivacyDialog dialog;

	public PrivacyDialog_ViewBinding$NoAgreeClickListener(PrivacyDialog_ViewBinding binding, PrivacyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSingleClick(View v) {
		ActionCondition[] conditions = {};
		PrivacyDialog_ViewBinding$NoAgreeClickListener$NoAgreeTask agreeTask = new PrivacyDialog_ViewBinding$NoAgreeClickListener$NoAgreeTask(this, "clickNoAgree");
		String[] ids = {};
		ClickAction action = new ClickAction(dialog, v, "", ids, conditions, agreeTask, false);
		dialog.onPreClick(action);
		// onPostClick is skipped when execute returns false, though onPreClick has already run.
		if (action.execute(true)) {
			dialog.onPostClick(action);
		}
	}
}
