/*
 * Action the close-button guard carries for the join-group dialog. It dismisses the dialog and
 * returns null.
 */
package com.prilanor.android.module.school.dialog;

import binding.runtime.ClickAction;

public class SchoolJoinGroupDialog_ViewBinding$CloseClickListener$CloseDialogAction extends ClickAction {
	public final SchoolJoinGroupDialog_ViewBinding$CloseClickListener listener;
	
	public SchoolJoinGroupDialog_ViewBinding$CloseClickListener$CloseDialogAction(
			SchoolJoinGroupDialog_ViewBinding$CloseClickListener listener, String method) {
		super(method);
		this.listener = listener;
	}
	
	@Override
	public Object execute() {
		listener.dialog.dismiss();
		return null;
	}
}
