/*
 * Finishes the preview activity via the owning listener, passing null to finishSelf. The task
 * returns null.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import widget.click.MethodExecutor;

public class AvatarPreviewImageTask extends MethodExecutor {
	
	public final AvatarPreviewImageClick owner;
	
	public AvatarPreviewImageTask(AvatarPreviewImageClick owner, String methodName) {
		super(methodName);
		this.owner = owner;
	}
	
	@Override
	public Object invoke2() {
		owner.activity.finishSelf(null);
		return null;
	}
}
