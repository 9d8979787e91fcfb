/*
 * Calls the follow activity's performFinish through the owning listener and returns null as the
 * result.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import widget.click.MethodExecutor;

public class FollowBackTask extends MethodExecutor {
	
	public final FollowBackClick owner;
	
	public FollowBackTask(FollowBackClick owner, String methodName) {
		super(methodName);
		this.owner = owner;
	}
	
	@Override
	public Object invoke2() {
		owner.activity.performFinish();
		return null;
	}
}
