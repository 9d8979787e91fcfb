/*
 * Click condition for the coin dialog's close button; it defers wholly to the dialog's
 * checkLightClick and passes along the guard it was built with.
 */
package com.prilanor.android.module.school.dialog;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

public class BuySchoolCoinDialog_ViewBinding$CloseDialogClickListener$CheckLightClickCondition extends ClickCondition {
	public final BuySchoolCoinDialog_ViewBinding$CloseDialogClickListener listener;
	public final ClickGuard guard;
	
	public BuySchoolCoinDialog_ViewBinding$CloseDialogClickListener$CheckLightClickCondition(
			BuySchoolCoinDialog_ViewBinding$CloseDialogClickListener listener, String method, final ClickGuard guard) {
		super(method);
		this.listener = listener;
		this.guard = guard;
		
	}
	
	@Override
	public boolean require() {
		// The dialog's answer is returned unchanged and is this condition's whole result.
		return listener.dialog.checkLightClick(guard);
	}
}
