/*
 * Action the close-button guard carries for the coin purchase dialog. It dismisses the dialog and
 * returns null, since closing yields no value.
 */
package com.prilanor.android.module.school.dialog;

import binding.runtime.ClickAction;

public class BuySchoolCoinDialog_ViewBinding$CloseDialogClickListener$CloseDialogAction extends ClickAction {
	public final BuySchoolCoinDialog_ViewBinding$CloseDialogClickListener listener;
	
	public BuySchoolCoinDialog_ViewBinding$CloseDialogClickListener$CloseDialogAction(
			BuySchoolCoinDialog_ViewBinding$CloseDialogClickListener listener, String method) {
		super(method);
		this.listener = listener;
	}
	
	@Override
	public Object execute() {
		listener.dialog.dismiss();
		return null;
	}
}
