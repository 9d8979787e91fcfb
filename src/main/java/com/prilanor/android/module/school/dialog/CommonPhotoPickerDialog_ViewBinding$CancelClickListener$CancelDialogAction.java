/*
 * Action the cancel-button guard carries for the photo picker dialog. It dismisses the dialog and
 * returns null, with no event posted.
 */
package com.prilanor.android.module.school.dialog;

import binding.runtime.ClickAction;

public class CommonPhotoPickerDialog_ViewBinding$CancelClickListener$CancelDialogAction extends ClickAction {
	public final CommonPhotoPickerDialog_ViewBinding$CancelClickListener listener;
	
	public CommonPhotoPickerDialog_ViewBinding$CancelClickListener$CancelDialogAction(
			CommonPhotoPickerDialog_ViewBinding$CancelClickListener listener, String method) {
		super(method);
		this.listener = listener;
	}
	
	@Override
	public Object execute() {
		listener.dialog.dismiss();
		return null;
	}
}
