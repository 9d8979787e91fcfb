/*
 * Binds the photo picker dialog's three entries (camera, album and cancel). Each required view is
 * looked up under the given root and gets its own listener that holds the dialog.
 */
package com.prilanor.android.module.school.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.school.R;

import widget.click.ButterKnifeFinder;

public final class CommonPhotoPickerDialog_ViewBinding implements Unbinder {
	@UiThread
	public CommonPhotoPickerDialog_ViewBinding(CommonPhotoPickerDialog target, View source) {
		View view;
		// A single local is reused for each lookup, because each view is needed only long enough
		// to set its listener.
		view = ButterKnifeFinder.findRequiredView(source, R.id.tv_camera, "method 'forwardCamera'");
		view.setOnClickListener(new CommonPhotoPickerDialog_ViewBinding$CameraClickListener(this, target));
		view = ButterKnifeFinder.findRequiredView(source, R.id.tv_album, "method 'forwardAlbums'");
		view.setOnClickListener(new CommonPhotoPickerDialog_ViewBinding$AlbumClickListener(this, target));
		view = ButterKnifeFinder.findRequiredView(source, R.id.tv_cancel, "method 'cancelDialog'");
		view.setOnClickListener(new CommonPhotoPickerDialog_ViewBinding$CancelClickListener(this, target));
	}
}
