/*
 * Action for the photo picker's album entry: it posts an event, asks the dialog's photo picker to
 * open the album with the code 2, then dismisses the dialog.
 */
package com.prilanor.android.module.school.dialog;

import binding.runtime.ClickAction;

public class CommonPhotoPickerDialog_ViewBinding$AlbumClickListener$ForwardAlbumsAction extends ClickAction {
	public final CommonPhotoPickerDialog_ViewBinding$AlbumClickListener listener;
	
	public CommonPhotoPickerDialog_ViewBinding$AlbumClickListener$ForwardAlbumsAction(
			CommonPhotoPickerDialog_ViewBinding$AlbumClickListener listener, String method) {
		super(method);
		this.listener = listener;
	}
	
	@Override
	public Object execute() {
		CommonPhotoPickerDialog dialog = listener.dialog;
		// The event is posted before the album is opened, and the third argument is null.
		dialog.postEvent("click_pick_photo_album", "照片选择打开相册", null);
		dialog.getPhotoPicker().openAlbum(2);
		dialog.dismiss();
		return null;
	}
}
