package com.prilanor.android.module.account.sign.ui;

import widget.click.e_2;

/**
 * Flips ctvAgreeBox each time it runs and returns null.
 */
public class ToggleAgreeTask extends e_2 {
	final RegisterTermsClickListener listener;

	public ToggleAgreeTask(RegisterTermsClickListener target, String methodName) {
		super(methodName);
		this.listener = target;
	}

	@Override
	public Object a() {
		UserRegisterActivity activity = listener.activity;
		activity.ctvAgreeBox.toggle();
		return null;
	}
}
