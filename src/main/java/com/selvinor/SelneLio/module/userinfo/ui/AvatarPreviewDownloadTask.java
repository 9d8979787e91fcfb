/*
 * Calls the preview activity's downloadAvatar through the owning listener and returns null.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import widget.click.MethodExecutor;

public class AvatarPreviewDownloadTask extends MethodExecutor {
	
	public final AvatarPreviewDownloadClick owner;
	
	public AvatarPreviewDownloadTask(AvatarPreviewDownloadClick owner, String methodName) {
		super(methodName);
		this.owner = owner;
	}
	
	@Override
	public Object invoke2() {
		owner.activity.downloadAvatar();
		return null;
	}
}
