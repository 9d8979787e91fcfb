/*
 * Turns a click on the VIP prompt's recharge button into a ClickAction around a forward task
 * tagged forwardCharge, with no conditions or ids. The action is wrapped by the dialog's pre-click
 * and post-click hooks.
 */
package com.selvinor.SelneLio.module.mainframe.widget;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class VipPromptDialog_ViewBinding$ForwardClickListener extends DebouncedClickListener {

	public final VipPromptDialog dialog;

	public VipPromptDialog_ViewBinding$ForwardClickListener(VipPromptDialog_ViewBinding binding, VipPromptDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSingleClick(View v) {
		ActionCondition[] conditions = {};
		VipPromptDialog_ViewBinding$ForwardClickListener$ForwardTask agreeTask = new VipPromptDialog_ViewBinding$ForwardClickListener$ForwardTask(this, "forwardCharge");
		String[] ids = {};
		ClickAction action = new ClickAction(dialog, v, "", ids, conditions, agreeTask, false);
		dialog.onPreClick(action);
		// onPostClick is reached only when execute returns true.
		if (action.execute(true)) {
			dialog.onPostClick(action);
		}
	}
}
