/*
 * Binds the collect screen's required tvBack view to a CollectBackClick listener, which finishes
 * the activity. unbind has nothing to clear.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public final class CollectActivity_ViewBinding implements Unbinder {

	@UiThread
	public CollectActivity_ViewBinding(final CollectActivity target, View source) {
		View view;
		view = ViewBinder2.findRequiredView(source, R.id.tvBack, "method 'onBack'");
		view.setOnClickListener(new CollectBackClick(this, target));
	}

	@Override
	public void unbind() {
	}
}
