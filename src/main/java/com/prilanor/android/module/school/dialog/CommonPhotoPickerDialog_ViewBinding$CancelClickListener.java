/*
 * Handles clicks on the photo picker's cancel entry with a guard that has no conditions and whose
 * action dismisses the dialog. The order is onPreClick, then proceed(true), then onPostClick only
 * on true.
 */
package com.prilanor.android.module.school.dialog;

import android.view.View;

import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public class CommonPhotoPickerDialog_ViewBinding$CancelClickListener extends ClickListenerBase {
	public final CommonPhotoPickerDialog dialog;
	
	public CommonPhotoPickerDialog_ViewBinding$CancelClickListener(CommonPhotoPickerDialog_ViewBinding binding,
			final CommonPhotoPickerDialog target) {
		
		super();
		this.dialog = target;
	}
	
	@Override
	public void doClick(View view) {
		// The empty condition array means only the guard itself and the dialog's hooks can stop
		// this click.
		ClickGuard link = new ClickGuard(dialog, view, "", new String[0], new ClickCondition[] {
		}, new CommonPhotoPickerDialog_ViewBinding$CancelClickListener$CancelDialogAction(this, "cancelDialog"), false);
		
		dialog.onPreClick(link);
		if (!link.proceed(true)) return;
		dialog.onPostClick(link);
	}
}
