/*
 * Action for the photo picker's camera entry: it posts an event, asks the dialog's photo picker to
 * open the camera with the code 1, then dismisses the dialog.
 */
package com.prilanor.android.module.school.dialog;

import binding.runtime.ClickAction;

public class CommonPhotoPickerDialog_ViewBinding$CameraClickListener$ForwardCameraAction extends ClickAction {
	public final CommonPhotoPickerDialog_ViewBinding$CameraClickListener listener;
	
	public CommonPhotoPickerDialog_ViewBinding$CameraClickListener$ForwardCameraAction(
			CommonPhotoPickerDialog_ViewBinding$CameraClickListener listener, String method) {
		super(method);
		this.listener = listener;
	}
	
	@Override
	public Object execute() {
		CommonPhotoPickerDialog dialog = listener.dialog;
		// The event is posted before the camera is opened, and the third argument is null.
		dialog.postEvent("click_pick_photo_camera", "图片选择打开相机", null);
		dialog.getPhotoPicker().openCamera(1);
		dialog.dismiss();
		return null;
	}
}
