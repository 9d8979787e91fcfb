/*
 * Light-click condition for the register next action: check() hands the guarded action to the
 * activity's checkLightClick and returns that boolean unchanged.
 */
package com.prilanor.android.module.account.sign.ui;

import widget.click.ClickGuard;
import widget.click.ActionCondition;

public class RegisterNextLightClickCheck extends ActionCondition {
	final RegisterNextClickListener listener;
	private final ClickGuard action;

	public RegisterNextLightClickCheck(RegisterNextClickListener target, String methodName, ClickGuard action) {
		super(methodName);
		this.listener = target;
		this.action = action;
	}

	@Override
	public boolean check() {
		return listener.activity.checkLightClick(action);
	}
}
