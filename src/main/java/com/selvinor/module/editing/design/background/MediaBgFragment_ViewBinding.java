/*
 * Connects the background fragment's views to click handlers. Each of ten views is looked up by id
 * in the source view, with a description naming its handler method. Each view then gets its own
 * listener object that holds the target fragment. There are two tab switches, cancel, confirm and
 * six ratio buttons. Each listener builds and runs its own guarded ClickAction when tapped.
 */
package com.selvinor.module.editing.design.background;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.editing.R;

import widget.click.ViewBinder2;

public final class MediaBgFragment_ViewBinding implements Unbinder {
	/**
	 * The single view local is reused for every lookup. The binding passes itself to each
	 * listener, but the listeners keep only the target.
	 */
	@UiThread
	public MediaBgFragment_ViewBinding(final MediaBgFragment target, View source) {
		View view;
		view = ViewBinder2.findRequiredView(source, R.id.tvTabBg, "method 'switchBgTab'");
		view.setOnClickListener(new SwitchBgTabListener(this, target));
		view = ViewBinder2.findRequiredView(source, R.id.tvTabRatio, "method 'switchRatioTab'");
		view.setOnClickListener(new SwitchRatioTabListener(this, target));
		view = ViewBinder2.findRequiredView(source, R.id.ivCancelBg, "method 'cancelUseBg'");
		view.setOnClickListener(new CancelUseBgListener(this, target));
		view = ViewBinder2.findRequiredView(source, R.id.btnConfirm, "method 'confirm'");
		view.setOnClickListener(new ConfirmListener(this, target));
		view = ViewBinder2.findRequiredView(source, R.id.tvRatio16to9, "method 'selectRatio16to9'");
		view.setOnClickListener(new SelectRatio16to9Listener(this, target));
		view = ViewBinder2.findRequiredView(source, R.id.tvRatio9to16, "method 'selectRatio9to16'");
		view.setOnClickListener(new SelectRatio9to16Listener(this, target));
		view = ViewBinder2.findRequiredView(source, R.id.tvRatio1to1, "method 'selectRatio1to1'");
		view.setOnClickListener(new SelectRatio1to1Listener(this, target));
		view = ViewBinder2.findRequiredView(source, R.id.tvRatio3to4, "method 'selectRatio3to4'");
		view.setOnClickListener(new SelectRatio3to4Listener(this, target));
		view = ViewBinder2.findRequiredView(source, R.id.tvRatio4to3, "method 'selectRatio4to3'");
		view.setOnClickListener(new SelectRatio4to3Listener(this, target));
		view = ViewBinder2.findRequiredView(source, R.id.tvRatioOrigin, "method 'selectRatioOrigin'");
		view.setOnClickListener(new SelectRatioOriginListener(this, target));
	}
	
	/**
	 * Nothing to release here, because the binding keeps no fields. The listeners stay on their
	 * views.
	 */
	@Override
	public void unbind() {
	}
}
