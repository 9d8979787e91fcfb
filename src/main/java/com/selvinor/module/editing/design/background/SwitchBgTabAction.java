/*
 * Delegates the switch to the background tab entirely to the fragment's switchBgTab and returns
 * null.
 */
package com.selvinor.module.editing.design.background;

import widget.click.MethodExecutor;

public class SwitchBgTabAction extends MethodExecutor {
	public final SwitchBgTabListener listener;
	
	public SwitchBgTabAction(SwitchBgTabListener listener, String name) {
		super(name);
		this.listener=listener;
	}
	
	@Override
	public Object invoke() {
		listener.fragment.switchBgTab();
		return null;
	}
}
