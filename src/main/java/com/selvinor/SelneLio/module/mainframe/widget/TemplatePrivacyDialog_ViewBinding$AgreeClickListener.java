/*
 * Turns a click on the facial privacy dialog's agree button into a ClickAction around an agree
 * task tagged clickAgree, with empty conditions and ids. The action is bracketed by the dialog's
 * pre-click and post-click hooks.
 */
package com.selvinor.SelneLio.module.mainframe.widget;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class TemplatePrivacyDialog_ViewBinding$AgreeClickListener extends DebouncedClickListener {

	public final TemplatePrivacyDialog dialog;

	public TemplatePrivacyDialog_ViewBinding$AgreeClickListener(TemplatePrivacyDialog_ViewBinding binding, TemplatePrivacyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSingleClick(View v) {
		ActionCondition[] conditions = {};
		TemplatePrivacyDialog_ViewBinding$AgreeClickListener$AgreeTask agreeTask = new TemplatePrivacyDialog_ViewBinding$AgreeClickListener$AgreeTask(this, "clickAgree");
		String[] ids = {};
		ClickAction action = new ClickAction(dialog, v, "", ids, conditions, agreeTask, false);
		dialog.onPreClick(action);
		// Post-click handling happens only when execute returns true.
		if (action.execute(true)) {
			dialog.onPostClick(action);
		}
	}
}
