/*
 * Finishes the preview activity through the owning listener, passing null to finishSelf. The
 * task's result is null.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import widget.click.MethodExecutor;

public class AvatarPreviewBackTask extends MethodExecutor {
	
	public final AvatarPreviewBackClick owner;
	
	public AvatarPreviewBackTask(AvatarPreviewBackClick owner, String methodName) {
		super(methodName);
		this.owner = owner;
	}
	
	@Override
	public Object invoke2() {
		owner.activity.finishSelf(null);
		return null;
	}
}
