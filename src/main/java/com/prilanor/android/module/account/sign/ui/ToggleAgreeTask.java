/*
 * Serves as the terms-click action: invoke() flips the register activity's agree checkbox through
 * the listener and returns null, since it produces no value.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.MethodExecutor;

public class ToggleAgreeTask extends MethodExecutor {
	final RegisterTermsClickListener listener;

	public ToggleAgreeTask(RegisterTermsClickListener target, String methodName) {
		super(methodName);
		this.listener = target;
	}

	@Override
	public Object invoke() {
		UserRegisterActivity activity = listener.activity;
		activity.ctvAgreeBox.toggle();
		return null;
	}
}
