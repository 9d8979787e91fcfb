/*
 * Network condition for the register get-code action: check() passes the guarded action to the
 * activity's checkNetwork and returns that answer as this condition's result.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.ClickGuard;
import widget.click.ActionCondition;

public class RegisterGetCodeNetworkCheck extends ActionCondition {
	final RegisterGetCodeClickListener listener;
	private final ClickGuard action;

	public RegisterGetCodeNetworkCheck(RegisterGetCodeClickListener target, String methodName, ClickGuard action) {
		super(methodName);
		this.listener = target;
		this.action = action;
	}

	@Override
	public boolean check() {
		return listener.activity.checkNetwork(action);
	}
}
