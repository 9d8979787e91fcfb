package com.prilanor.android.module.account.sign.ui;

import widget.click.ClickGuard;
import widget.click.c_2;

/**
 * Condition for next: it passes only if the activity's checkNetwork accepts the action.
 */
public class RegisterNextNetworkCheck extends c_2 {
	final RegisterNextClickListener listener;
	private final ClickGuard action;

	public RegisterNextNetworkCheck(RegisterNextClickListener target, String methodName, ClickGuard action) {
		super(methodName);
		this.listener = target;
		this.action = action;
	}

	@Override
	public boolean a() {
		return listener.activity.checkNetwork(action);
	}
}
