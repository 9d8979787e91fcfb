/*
 * Runs the avatar action picked by the activity's mode ordinal. Ordinal 0 dismisses the user info
 * controller, ordinal 1 downloads the avatar, and any other ordinal does nothing.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import widget.click.MethodExecutor;

public class AvatarPreviewActionTask extends MethodExecutor {
	
	public final AvatarPreviewActionClick owner;
	
	public AvatarPreviewActionTask(AvatarPreviewActionClick owner, String methodName) {
		super(methodName);
		this.owner = owner;
	}
	
	@Override
	public Object invoke2() {
		final AvatarPreviewActivity target = owner.activity;
		switch (target.getMode().ordinal()) {
			case 0:
				target.getUserInfoController().dismiss();
				break;
			case 1:
				target.downloadAvatar();
				break;
		}
		return null;
	}
}
