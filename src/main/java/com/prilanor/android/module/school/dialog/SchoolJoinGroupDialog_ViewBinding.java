/*
 * Binds the join-group dialog's view. It fills the content text field from a required view under
 * the given root, then sets listeners on the close and join buttons.
 */
package com.prilanor.android.module.school.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.school.R;

import widget.click.ButterKnifeFinder;

public final class SchoolJoinGroupDialog_ViewBinding implements Unbinder {
	@UiThread
	public SchoolJoinGroupDialog_ViewBinding(SchoolJoinGroupDialog target, View source) {
		// The view is looked up by id and cast to TextView before it is assigned to the dialog's
		// field.
		target.tvContent = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(source,
				R.id.tvContent, "field 'tvContent'"),
				R.id.tvContent, "field 'tvContent'", TextView.class);
		View view;
		// The buttons are only given listeners and are not stored in any field of the dialog.
		view = ButterKnifeFinder.findRequiredView(source, R.id.btnClose, "method 'onCloseClicked'");
		view.setOnClickListener(new SchoolJoinGroupDialog_ViewBinding$CloseClickListener(this, target));
		view = ButterKnifeFinder.findRequiredView(source, R.id.btnJoin, "method 'onJoinClicked'");
		view.setOnClickListener(new SchoolJoinGroupDialog_ViewBinding$JoinClickListener(this, target));
	}
}
