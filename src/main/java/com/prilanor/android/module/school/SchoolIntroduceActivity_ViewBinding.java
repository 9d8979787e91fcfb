/*
 * Wires the activity's view by looking up the required start button under the given root and
 * setting a new start-click listener on it.
 */
package com.prilanor.android.module.school;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import widget.click.ButterKnifeFinder;

public final class SchoolIntroduceActivity_ViewBinding implements Unbinder {
	@UiThread
	public SchoolIntroduceActivity_ViewBinding(SchoolIntroduceActivity target, View source) {
		View view;
		view = ButterKnifeFinder.findRequiredView(source, R.id.btnStart, "method 'onStartClicked'");
		// The listener keeps only the target activity; the binding passed in here is not stored.
		view.setOnClickListener(new SchoolIntroduceActivity_ViewBinding$StartClickListener(this, target));
	}
}
