/*
 * Action for the join button: it asks the dialog's chat manager to open the group chat for the
 * dialog's auto-join group id, passing success and failure callbacks built from the dialog.
 */
package com.prilanor.android.module.school.dialog;

import com.prilanor.android.controller.ChatManager;

import binding.runtime.ClickAction;

public class SchoolJoinGroupDialog_ViewBinding$JoinClickListener$JoinGroupAction extends ClickAction {
	public final SchoolJoinGroupDialog_ViewBinding$JoinClickListener listener;
	
	public SchoolJoinGroupDialog_ViewBinding$JoinClickListener$JoinGroupAction(
			SchoolJoinGroupDialog_ViewBinding$JoinClickListener listener, String method) {
		super(method);
		this.listener = listener;
	}
	
	@Override
	public Object execute() {
		SchoolJoinGroupDialog dialog = listener.dialog;
		// The dialog is not dismissed here, and whatever follows the join attempt is left to the
		// two callbacks.
		dialog.getChatManager().openGroupChat(
				dialog.joinGroup.getAutoJoinGroupId(), true,
				new OnJoinClickedSuccess(dialog),
				new OnJoinClickedFailure(dialog));
		return null;
	}
}
