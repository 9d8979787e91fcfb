package com.prilanor.android.module.account.sign.ui;

import widget.click.ClickGuard;
import widget.click.c_2;

/**
 * Condition for getCode: it passes only if the activity's checkInput accepts the action.
 */
public class GetCodeInputCheck extends c_2 {
	final RegisterGetCodeClickListener listener;
	private final ClickGuard action;

	public GetCodeInputCheck(RegisterGetCodeClickListener target, String methodName, ClickGuard action) {
		super(methodName);
		this.listener = target;
		this.action = action;
	}

	@Override
	public boolean a() {
		return listener.activity.checkInput(action);
	}
}
