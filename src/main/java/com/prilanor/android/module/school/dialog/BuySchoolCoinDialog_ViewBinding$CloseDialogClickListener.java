/*
 * Handles clicks on the coin dialog's close button by building a guard with one light-click
 * condition and a dismiss action. The dialog gets onPreClick, then proceed(true) is asked, and
 * onPostClick runs only on true.
 */
package com.prilanor.android.module.school.dialog;

import android.view.View;

import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public class BuySchoolCoinDialog_ViewBinding$CloseDialogClickListener extends ClickListenerBase {
	public final BuySchoolCoinDialog dialog;
	
	public BuySchoolCoinDialog_ViewBinding$CloseDialogClickListener(BuySchoolCoinDialog_ViewBinding this$0,
			final BuySchoolCoinDialog target) {
		
		super();
		this.dialog = target;
	}
	
	@Override
	public void doClick(View view) {
		// Sized for exactly the single condition set below; a new array and guard are made on each
		// click.
		ClickCondition[] conditions = new ClickCondition[1];
		ClickGuard link = new ClickGuard(dialog, view, "", new String[0], conditions,
				new BuySchoolCoinDialog_ViewBinding$CloseDialogClickListener$CloseDialogAction(this, "closeDialog"), false);
		// the condition needs the guard it belongs to, so it is filled in after it exists
		conditions[0] = new BuySchoolCoinDialog_ViewBinding$CloseDialogClickListener$CheckLightClickCondition(this, "checkLightClick", link);
		
		dialog.onPreClick(link);
		if (!link.proceed(true)) return;
		dialog.onPostClick(link);
	}
}
