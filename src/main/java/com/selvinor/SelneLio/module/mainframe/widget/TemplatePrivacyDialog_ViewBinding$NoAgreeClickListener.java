/*
 * Turns a click on the facial privacy dialog's decline button into a ClickAction around a decline
 * task tagged clickNoAgree, with no conditions or ids, and passes it through the dialog's click
 * hooks.
 */
package com.selvinor.SelneLio.module.mainframe.widget;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class TemplatePrivacyDialog_ViewBinding$NoAgreeClickListener extends DebouncedClickListener {

	public final TemplatePrivacyDialog dialog;

	public TemplatePrivacyDialog_ViewBinding$NoAgreeClickListener(TemplatePrivacyDialog_ViewBinding binding, TemplatePrivacyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSingleClick(View v) {
		ActionCondition[] conditions = {};
		TemplatePrivacyDialog_ViewBinding$NoAgreeClickListener$NoAgreeTask agreeTask = new TemplatePrivacyDialog_ViewBinding$NoAgreeClickListener$NoAgreeTask(this, "clickNoAgree");
		String[] ids = {};
		ClickAction action = new ClickAction(dialog, v, "", ids, conditions, agreeTask, false);
		dialog.onPreClick(action);
		// When execute returns false, onPostClick is skipped, though onPreClick has already run.
		if (action.execute(true)) {
			dialog.onPostClick(action);
		}
	}
}
