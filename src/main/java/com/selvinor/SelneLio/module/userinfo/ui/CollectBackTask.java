/*
 * Calls the collect activity's finishSelf with null through the owning listener and returns null.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import widget.click.MethodExecutor;

public class CollectBackTask extends MethodExecutor {
	
	public final CollectBackClick owner;
	
	public CollectBackTask(CollectBackClick owner, String methodName) {
		super(methodName);
		this.owner = owner;
	}
	
	@Override
	public Object invoke2() {
		owner.activity.finishSelf(null);
		return null;
	}
}
