/*
 * Condition for the avatar action click. It asks the activity's checkLightClick whether to
 * proceed, passing the ClickAction this condition guards, and returns that answer unchanged.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class AvatarPreviewLightCheck extends ActionCondition {
	
	public final AvatarPreviewActionClick owner;
	
	public final ClickAction action;
	
	public AvatarPreviewLightCheck(AvatarPreviewActionClick owner, String methodName, ClickAction action) {
		super(methodName);
		this.owner = owner;
		this.action = action;
	}
	
	@Override
	public boolean check() {
		return owner.activity.checkLightClick(action);
	}
}
