/*
 * Finds four required views and gives each its own click listener. The back icon and the avatar
 * image both finish the screen, the action text runs the mode-dependent action, and the download
 * icon downloads the avatar.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public final class AvatarPreviewActivity_ViewBinding implements Unbinder {

	@UiThread
	public AvatarPreviewActivity_ViewBinding(final AvatarPreviewActivity target, View source) {
		View view;
		view = ViewBinder2.findRequiredView(source, R.id.ivBack, "method 'onBack'");
		view.setOnClickListener(new AvatarPreviewBackClick(this, target));
		view = ViewBinder2.findRequiredView(source, R.id.ivAvatar, "method 'onBack'");
		view.setOnClickListener(new AvatarPreviewImageClick(this, target));
		view = ViewBinder2.findRequiredView(source, R.id.tvAction, "method 'onAvatarAction'");
		view.setOnClickListener(new AvatarPreviewActionClick(this, target));
		view = ViewBinder2.findRequiredView(source, R.id.ivDownload, "method 'downloadAvatar'");
		view.setOnClickListener(new AvatarPreviewDownloadClick(this, target));
	}

	/**
	 * Nothing is released here, because the binding keeps no view or target references.
	 */
	@Override
	public void unbind() {
	}
}
