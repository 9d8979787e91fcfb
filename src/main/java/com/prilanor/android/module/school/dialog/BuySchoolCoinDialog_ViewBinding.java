/*
 * Binds the coin purchase dialog's view. It fills three fields (two text views and a recycler
 * wrapper) from required views under the given root and sets the close listener on the close icon.
 */
package com.prilanor.android.module.school.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.school.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import widget.click.ButterKnifeFinder;

public final class BuySchoolCoinDialog_ViewBinding implements Unbinder {
	@UiThread
	public BuySchoolCoinDialog_ViewBinding(BuySchoolCoinDialog target, View source) {
		// Each field is looked up by id and then cast to its expected type; the quoted text names
		// the field the id is bound to.
		target.tvPrice = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(source,
				R.id.tvPrice, "field 'tvPrice'"),
				R.id.tvPrice, "field 'tvPrice'", TextView.class);
		target.tvUserCoinLack = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(source,
				R.id.tvUserCoinLack, "field 'tvUserCoinLack'"),
				R.id.tvUserCoinLack, "field 'tvUserCoinLack'", TextView.class);
		target.rvCoinItems = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(source,
				R.id.rvCoinItems, "field 'rvCoinItems'"),
				R.id.rvCoinItems, "field 'rvCoinItems'", RecyclerViewWrapper.class);
		View view;
		// The close icon is only given a listener and is not stored in any field of the dialog.
		view = ButterKnifeFinder.findRequiredView(source, R.id.ivClose, "method 'closeDialog'");
		view.setOnClickListener(new BuySchoolCoinDialog_ViewBinding$CloseDialogClickListener(this, target));
	}
}
