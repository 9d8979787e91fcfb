/*
 * Click condition for the start button; it defers wholly to the activity's checkNetwork and passes
 * along the guard it was built with.
 */
package com.prilanor.android.module.school;

import widget.click.ClickCondition;
import widget.click.ClickGuard;

public class SchoolIntroduceActivity_ViewBinding$StartClickListener$CheckNetworkCondition extends ClickCondition {
	public final SchoolIntroduceActivity_ViewBinding$StartClickListener listener;
	public final ClickGuard guard;
	
	public SchoolIntroduceActivity_ViewBinding$StartClickListener$CheckNetworkCondition(
			SchoolIntroduceActivity_ViewBinding$StartClickListener listener, String method, final ClickGuard guard) {
		super(method);
		this.listener = listener;
		this.guard = guard;
		
	}
	
	@Override
	public boolean require() {
		// The activity's answer is returned unchanged and is this condition's whole result.
		return listener.activity.checkNetwork(guard);
	}
}
