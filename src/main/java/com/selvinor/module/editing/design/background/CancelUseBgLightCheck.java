/*
 * Condition for the cancel-background click; it passes or blocks the click by asking the
 * fragment's checkLightClick about the same ClickAction it guards.
 */
package com.selvinor.module.editing.design.background;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class CancelUseBgLightCheck extends ActionCondition {
	public final CancelUseBgListener listener;
	
	public final ClickAction click;
	
	public CancelUseBgLightCheck(CancelUseBgListener listener, String name, ClickAction click) {
		super(name);
		this.listener=listener;
		this.click = click;
	}
	
	@Override
	public boolean check() {
		return listener.fragment.checkLightClick(click);
	}
}
