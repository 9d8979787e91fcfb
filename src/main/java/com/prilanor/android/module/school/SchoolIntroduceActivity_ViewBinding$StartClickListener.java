/*
 * Handles clicks on the start button by building a fresh guard on each click. The guard holds
 * three conditions (light-click, logged-in and network), and its action calls the activity's
 * onStartClicked. The activity gets onPreClick first, then the guard's proceed(true) is asked, and
 * onPostClick runs only when that returns true.
 */
package com.prilanor.android.module.school;

import android.view.View;

import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public class SchoolIntroduceActivity_ViewBinding$StartClickListener extends ClickListenerBase {
	public final SchoolIntroduceActivity activity;
	
	public SchoolIntroduceActivity_ViewBinding$StartClickListener(SchoolIntroduceActivity_ViewBinding binding,
			final SchoolIntroduceActivity target) {
		
		super();
		this.activity = target;
	}
	
	@Override
	public void doClick(View view) {
		// The array is sized for exactly the three conditions set below and is rebuilt on every
		// click, so nothing carries over from one click to the next.
		ClickCondition[] conditions = new ClickCondition[3];
		ClickGuard link = new ClickGuard(activity, view, "", new String[0], conditions,
				new SchoolIntroduceActivity_ViewBinding$StartClickListener$StartClickedAction(this, "onStartClicked"), false);
		// the conditions need the guard they belong to, so they are filled in after it exists
		conditions[0] = new SchoolIntroduceActivity_ViewBinding$StartClickListener$CheckLightClickCondition(this, "checkLightClick", link);
		conditions[1] = new SchoolIntroduceActivity_ViewBinding$StartClickListener$CheckLoggedInCondition(this, "checkLoggedIn", link);
		conditions[2] = new SchoolIntroduceActivity_ViewBinding$StartClickListener$CheckNetworkCondition(this, "checkNetwork", link);
		
		activity.onPreClick(link);
		if (!link.proceed(true)) return;
		activity.onPostClick(link);
	}
}
