package com.prilanor.android.module.account.sign.ui;

import widget.click.b;
import widget.click.c_2;

/**
 * Condition for next: it passes only if the activity's checkLightClick accepts the action.
 */
public class NextLightClickCheck extends c_2 {
	final NextClickListener listener;
	private final b action;

	public NextLightClickCheck(NextClickListener target, String methodName, b action) {
		super(methodName);
		this.listener = target;
		this.action = action;
	}

	@Override
	public boolean a() {
		return listener.activity.checkLightClick(action);
	}
}
