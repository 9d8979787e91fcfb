/*
 * Handles clicks on the join-group dialog's close button with a guard that has no conditions and
 * whose action dismisses the dialog. The order is onPreClick, then proceed(true), then onPostClick
 * only on true.
 */
package com.prilanor.android.module.school.dialog;

import android.view.View;

import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public class SchoolJoinGroupDialog_ViewBinding$CloseClickListener extends ClickListenerBase {
	public final SchoolJoinGroupDialog dialog;
	
	public SchoolJoinGroupDialog_ViewBinding$CloseClickListener(SchoolJoinGroupDialog_ViewBinding binding,
			final SchoolJoinGroupDialog target) {
		
		super();
		this.dialog = target;
	}
	
	@Override
	public void doClick(View view) {
		// The empty condition array means only the guard itself and the dialog's hooks can stop
		// this click.
		ClickGuard link = new ClickGuard(dialog, view, "", new String[0], new ClickCondition[] {
		}, new SchoolJoinGroupDialog_ViewBinding$CloseClickListener$CloseDialogAction(this, "onCloseClicked"), false);
		
		dialog.onPreClick(link);
		if (!link.proceed(true)) return;
		dialog.onPostClick(link);
	}
}
